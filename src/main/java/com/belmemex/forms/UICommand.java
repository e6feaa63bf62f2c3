/*
 * Command button control that reads its caption, default flag and onExecute handler name from the
 * DOM node, and on execute calls that no-argument public method on the owning form by reflection.
 */
package com.belmemex.forms;

import com.belmemex.core.log.Log;
import com.belmemex.core.log.LogService;
import com.belmemex.forms.util.LoadNodeUtil;

import java.lang.reflect.Method;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Title: UICommand.
 * 
 * Class that implements UICommand control at UI
 * 
 */

public class UICommand extends UIComponent {
    private static final Log log = LogService.getLog(UICommand.class);

    protected MLCaption caption;

    protected boolean isDefault;

    protected String onExecuteFunction;

    public UICommand(Node domNode, UIContainer parent) {
        setParent(parent);
        // Attributes are read while constructing and need the form's language and class
        // descriptors through getForm, so the parent must be set first.
        getAttributes(domNode);

    }

    protected void initialize() {

    }

    /**
     * Does nothing when no handler name was read; otherwise reflection failures are translated or
     * logged below.
     */
    public void execute() throws NoSuchMethodException, UIFormException {
        UIForm form = getForm();

        // calls the UIForm function that was defined in attributes
        if (onExecuteFunction != null) {
            try {
                Class c = Class.forName(form.getClass().getName());
                // getMethod finds only public methods, inherited ones included, that take no
                // parameters.
                Method m = c.getMethod(onExecuteFunction, null);
                m.invoke(form, null);
            } catch (Exception ex) {

                // A handler throwing UIFormException arrives wrapped in InvocationTargetException,
                // so its cause is rewrapped and rethrown.
                if (ex.getCause() instanceof UIFormException) {
                    throw new UIFormException(ex.getCause());
                } else {

                    // A missing method is rethrown naming the form class and handler, e.g. "Class
                    // is:MyForm, function:onSave"; any other failure is only logged.
                    log.error("execute()", ex);

                    if (ex instanceof NoSuchMethodException) {
                        StringBuffer msgBuff = new StringBuffer("Class is:");
                        msgBuff.append(form.getClass().getName());
                        msgBuff.append(", function:");
                        msgBuff.append(onExecuteFunction);
                        throw new NoSuchMethodException(msgBuff.toString());
                    }
                }
            }
        }
    }

    protected void getAttributes(Node domNode) {
        super.getAttributes(domNode);

        NamedNodeMap attrs = domNode.getAttributes();

        // caption
        String captionStr = LoadNodeUtil.getStrFromNode(attrs
                .getNamedItem("caption"));
        MLCaption ml = new MLCaption();
        ml.setCaption(captionStr);
        ml.setLanguaugeDescriptor(getLanguageDescriptor());

        // As in UICheck, without a class descriptor the caption stays the plain text.
        if (getClassDescriptor() != null) {
            ml.setRepositoryDescriptor(getClassDescriptor().getRepositoryDescriptor());
        }
        setCaption(ml);

        // onExecute
        onExecuteFunction = LoadNodeUtil.getStrFromNode(attrs
                .getNamedItem("onExecute"));

        // isDefault
        isDefault = LoadNodeUtil.getBoolFromNode(attrs
                .getNamedItem("isDefault"));

    }

    public MLCaption getCaption() {
        return caption;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setCaption(MLCaption caption) {
        this.caption = caption;
    }

    /**
     * Makes UICommand default
     */
    public void setDefault(boolean isDefault) {
        // Only the flag changes; unlike the layout setters, no change listener is notified.
        this.isDefault = isDefault;
    }
}
