/*
 * Panel container with a caption: the constructor sets the parent, reads the caption attribute
 * into an MLCaption, and then builds child controls from the element.
 */
package com.belmemex.forms;

import com.belmemex.forms.util.LoadNodeUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class: UIPanel
 */
public class UIPanel extends UIContainer {
	protected MLCaption caption;

	public UIPanel(Element element,UIContainer parent) {
		setParent(parent);
		getAttributes(element);
		createControls(element);
	}

	protected void getAttributes(Node node) {
		super.getAttributes(node);

		// Unlike UILabel, this caption gets no language or repository descriptor here.
		String sourceCaption = LoadNodeUtil.getStrFromNode(node.getAttributes().getNamedItem("caption"));
		MLCaption mLCaption = new MLCaption();
		mLCaption.setCaption(sourceCaption);
		this.setCaption(mLCaption);
	} 

	public MLCaption getCaption() {
		return caption;
	}

	protected void initialize() {
	}

	public void setCaption(MLCaption caption) {
		this.caption = caption;
	}

	public String toString() {
		String result = super.toString();
		// getCaption was set during construction, so it is non-null here unless setCaption was
		// given null.
		result += ",Caption:" + this.getCaption().toString();
		result += "]";
		return result;
	}
}
