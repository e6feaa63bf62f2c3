/*
 * Combo box control bound to an enumerated source attribute: initialize fills the item list from
 * the enum's value descriptors in display order with captions in the form language, and setValue
 * turns a value name into the matching enum value from the object manager.
 */
package com.belmemex.forms;

import com.belmemex.objectmanager.IEnumValue;
import com.belmemex.repository.runtime.IEnumDescriptor;
import com.belmemex.repository.runtime.IEnumValueDescriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Node;

/**
 * Title: UICombo.
 * 
 * Class that implements the combobox UI control.
 * 
 */

public class UICombo extends UIInput {

    /**
     * Holds UIComboItem objects; stays null until initialize finds an enum, so getElements returns
     * null before then.
     */
    private List elements;

    public UICombo(Node domNode, UIContainer parent) {
        super(domNode, parent);
    }

    /**
     * Sets a value as property; a value name is resolved to its enum value
     * 
     * @param val
     */
    public void setValue(Object val) {
        // IEnumValue instances pass through untouched; any other value is compared with each enum
        // value's name via equals, so only an equal String matches, and an unmatched value is
        // passed on unchanged.
        if (val != null && !(val instanceof IEnumValue)) {
            IEnumDescriptor ed = getSourceAttribute().getEnum();
            Map m = getForm().getConnection().getObjectManager()
                    .getRuntimeEnumValues(ed);
            Iterator i = m.keySet().iterator();

            while (i.hasNext()) {
                Object oid = i.next();
                IEnumValue ev = (IEnumValue) m.get(oid);
                if (ev.getName().equals(val)) {
                    val = ev;
                    break;
                }
            }
        }
        super.setValue(val);
    }

    public UIComboItem[] getElements() {
        UIComboItem[] result = null;

        if (elements != null) {
            result = new UIComboItem[elements.size()];
            for (int i = 0; i < elements.size(); i++) {
                result[i] = (UIComboItem) elements.get(i);
            }
        }

        return result;
    }

    protected void initialize() {
        super.initialize();

        IEnumDescriptor ed = getSourceAttribute().getEnum();
        if (ed != null) {
            // Reusing and clearing the list keeps items from an earlier initialize from being
            // duplicated.
            if (elements == null) {
                elements = new ArrayList();
            } else {
                elements.clear();
            }
            IEnumValueDescriptor[] descriptors = ed.getEnumValues();

            // sort by order; equal orders are shifted to the next free key
            Map sortedMap = new TreeMap();
            // Orders are TreeMap keys, so equal orders would overwrite each other; a taken key is
            // bumped until free. Orders 1, 1, 2 become keys 1, 2, 3, the third descriptor moving
            // past the second.
            for (int i = 0; i < descriptors.length; i++) {
                Integer idx = new Integer(descriptors[i].getOrder());
                while (sortedMap.containsKey(idx)) {
                    idx = new Integer(idx.intValue() + 1);
                }
                sortedMap.put(idx, descriptors[i]);
            }

            for (Iterator j = sortedMap.values().iterator(); j.hasNext();) {
                IEnumValueDescriptor ed1 = (IEnumValueDescriptor) j.next();
                UIComboItem item = new UIComboItem(ed1.getName(), ed1.getCaption(getLanguageDescriptor()));
                elements.add(item);
            }
        }
    }

    public void addElement(UIComboItem comboItem) {
        elements.add(comboItem);
    }

    public void removeElement(UIComboItem comboItem) {
        elements.remove(comboItem);
    }
}
