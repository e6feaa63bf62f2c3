/*
 * Calls form event handlers by name through reflection. A null or empty event name does nothing,
 * and any failure during lookup or invocation comes back as a UIFormException.
 */
package com.belmemex.forms;

import java.lang.reflect.Method;

/**
 * This is a helper class for event handling execution
 *
 */
class UIEventRunner {
    protected static void run(UIForm form, String eventName) throws UIFormException {
        if (eventName != null && !eventName.equals("")) {
            try {
                // Finds only public, no-argument methods, including inherited ones, on the form's
                // runtime class.
                Method method = form.getClass().getMethod(eventName);
                method.invoke(form);
            } catch (Throwable t) {
                throw new UIFormException(t);
            }
        }
    }

    protected static void run(UIForm form, String eventName, Class[] attributes, Object[] values)
            throws UIFormException {
        if (eventName != null && !eventName.equals("")) {
            try {
                // The runtime class is looked up again by name before the method is found by its
                // parameter types; the values must match those types in order.
                Method method = Class.forName(form.getClass().getName()).getMethod(eventName, attributes);
                method.invoke(form, values);
            } catch (Throwable t) {
                throw new UIFormException(t);
            }
        }
    }
}
