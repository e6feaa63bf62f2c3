package com.belmemex.forms;

/**
 * Interface for client, that needs notifies about form lifecycle
 *
 */
public interface IUIFormChangeListener {

	/**
	 * Each action has a before and an after callback, called around save, cancel, close and show.
	 */
	public void beforeSaveHandle();
	public void afterSaveHandle();
	public void beforeCancelHandle();
	public void afterCancelHandle();
	public void beforeCloseHandle();
	public void afterCloseHandle();
	public void beforeShowHandle();
	public void afterShowHandle();

}
