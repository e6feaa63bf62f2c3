/*
 * Input that adds nothing to UIInput's binding and value handling.
 */
package com.belmemex.forms;

import org.w3c.dom.Node;

public class UILongBinaryArea extends UIInput {
   
	public UILongBinaryArea(Node node,UIContainer parent) {
        super(node, parent);
    }
}
