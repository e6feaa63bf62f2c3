/*
 * Wraps one UIInput given at construction; the field has package access rather than private.
 */
package com.belmemex.forms.events;

import com.belmemex.forms.UIInput;

public class UIInputEvent {
	UIInput input;
	
	public UIInputEvent(UIInput input){
		this.input = input;
	}
	
	public UIInput getInput(){
		return input;	
	}
}
