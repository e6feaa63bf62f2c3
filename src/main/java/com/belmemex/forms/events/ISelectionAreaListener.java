/*
 * Single-method callback taking a UIInputEvent; unlike IApplyListener, it does not extend
 * EventListener.
 */
package com.belmemex.forms.events;

public interface ISelectionAreaListener{
	public void onLoadValues(UIInputEvent event);
}
