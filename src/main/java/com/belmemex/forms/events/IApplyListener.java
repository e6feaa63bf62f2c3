/*
 * Single-method callback taking an ApplyEvent; EventListener adds no methods.
 */
package com.belmemex.forms.events;

import java.util.EventListener;

public interface IApplyListener extends EventListener{
	public void doApply(ApplyEvent event);
}
