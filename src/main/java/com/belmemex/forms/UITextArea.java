/*
 * Text input that adds nothing to UIInput's binding and value handling.
 */
package com.belmemex.forms;

import org.w3c.dom.Node;

/**
 * Class: UITextArea
 */
public class UITextArea extends UIInput {
    public UITextArea(Node node,UIContainer parent)
    {
        super(node,parent);
    }
    
}
