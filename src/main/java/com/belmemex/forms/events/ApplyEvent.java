/*
 * Carries one UIInput control to IApplyListener.doApply as the payload of an apply notification.
 */
package com.belmemex.forms.events;

import com.belmemex.forms.UIInput;

public class ApplyEvent {
	private UIInput control;
	
	/**
	 * Leaves control null until setControl is called.
	 */
	public ApplyEvent(){}

	public ApplyEvent(UIInput control) {
		super();
		this.control = control;
	}

	public UIInput getControl() {
		return control;
	}

	public void setControl(UIInput control) {
		this.control = control;
	}
}
