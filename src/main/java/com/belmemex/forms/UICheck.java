/*
 * Check box control that stores its value as a Boolean and builds a multi-language caption from
 * the DOM node, optionally tied to a repository attribute whose caption then overrides the
 * resource text.
 */
package com.belmemex.forms;

import com.belmemex.forms.util.LoadNodeUtil;
import com.belmemex.repository.runtime.IAttributeDescriptor;
import com.belmemex.repository.runtime.IClassDescriptor;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * 
 * User interface class for the check box control.
 * 
 * 
 */

public class UICheck extends UIInput {

    private MLCaption caption;

    public UICheck(Node domNode, UIContainer parent) {
        super(domNode, parent);

    }

    public void setValue(Object val) {
        // load bool value
        boolean value = false;

        // Any non-null value is read through its string form, so a String and a Boolean with the
        // same text are treated alike; null gives false.
        if (val != null) {
            String strVal = val.toString();
            value = LoadNodeUtil.isTrue(strVal);
        }
        super.setValue(new Boolean(value));
    }

    protected void getAttributes(Node domNode) {
        IClassDescriptor cd = null;

        super.getAttributes(domNode);

        NamedNodeMap attrs = domNode.getAttributes();
        cd = getClassDescriptor();

        // caption
        String captionStr = LoadNodeUtil.getStrFromNode(attrs
                .getNamedItem("caption"));

        MLCaption ml = new MLCaption();
        ml.setCaption(captionStr);
        ml.setLanguaugeDescriptor(getLanguageDescriptor());
        // Without a class descriptor neither repository lookup nor attribute caption is set, so
        // the caption stays the raw text.
        if (cd != null) {
            ml.setRepositoryDescriptor(cd.getRepositoryDescriptor());
        }
        setCaption(ml);

        String sourceAttribute = LoadNodeUtil.getStrFromNode(attrs
                .getNamedItem("sourceAttribute"));

        if (cd != null && !LoadNodeUtil.isEmptyString(sourceAttribute)) {
            IAttributeDescriptor ad = cd.getAttributeDescriptor(sourceAttribute);
            // The looked-up descriptor is stored even when null; only a non-null one reaches the
            // caption, where MLCaption gives the attribute caption precedence over the repository
            // string.
            setSourceAttribute(ad);

            if (ad != null)
                ml.setSourceAttribute(ad);

        }
    }

    public MLCaption getCaption() {
        return caption;
    }

    public void setCaption(MLCaption caption) {
        this.caption = caption;
    }
}
