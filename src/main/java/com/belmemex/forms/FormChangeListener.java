package com.belmemex.forms;

import com.belmemex.core.log.Log;
import com.belmemex.core.log.LogService;

/**
 * Title: FormChangeListener.
 * 
 * Class that implements interface to listening by form changes.
 *
 */
class FormChangeListener implements IUIFormChangeListener { 
	
	private static final Log log = LogService.getLog(FormChangeListener.class); 
	UIForm form;

	/**
	 * Creates new FormChangeListener for the entered form
	 * @param form
	 */
	FormChangeListener(UIForm form) {
		this.form = form;
	}
	
	/* (non-Javadoc)
	 * @see com.belmemex.forms.IUIFormChangeListener#afterCancelHandle()
	 */
	public void afterCancelHandle() {
		// skip event
	}
	
	/* (non-Javadoc)
     * @see com.belmemex.forms.IUIFormChangeListener#afterCloseHandle()
     */
	public void afterCloseHandle() {
		// skip event
	}

	/* (non-Javadoc)
	 * @see com.belmemex.forms.IUIFormChangeListener#afterSaveHandle()
	 */
	public void afterSaveHandle() {
		// skip event
	}
	
	/* (non-Javadoc)
	 * @see com.belmemex.forms.IUIFormChangeListener#afterShowHandle()
	 */
	public void afterShowHandle() {
		// skip event
	}

	/* (non-Javadoc)
	 * @see com.belmemex.forms.IUIFormChangeListener#beforeCloseHandle()
	 */
	public void beforeCloseHandle() {
		try {
			UIEventRunner.run(form, form.getEventName("beforeClose"));
		} catch(UIFormException ex) {
			logError("beforeCloseHandle()", ex);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.belmemex.forms.IUIFormChangeListener#beforeCancelHandle()
	 */
	public void beforeCancelHandle() {
		try {
			UIEventRunner.run(form, form.getEventName("beforeCancel"));
		} catch(UIFormException ex) {
			logError("beforeCancelHandle", ex);
		}
	}

	/* (non-Javadoc)
	 * @see com.belmemex.forms.IUIFormChangeListener#beforeSaveHandle()
	 */ 
	public void beforeSaveHandle() {
		try {
			// The save hook runs the form's "onSave" event, not a "beforeSave" one.
			UIEventRunner.run(form, form.getEventName("onSave"));
		} catch(UIFormException ex) {
			logError("beforeSaveHandle()", ex);
		}
	}

	/* (non-Javadoc)
	 * @see com.belmemex.forms.IUIFormChangeListener#beforeShowHandle()
	 */
	public void beforeShowHandle() {
		try {
			UIEventRunner.run(form, form.getEventName("beforeShow"));
		} catch(UIFormException ex) {
			logError("beforeShowHandle()", ex);
		}
	}

	/**
	 * Every before-handler funnels its failure here, so a failing event handler is logged and
	 * recorded on the form without stopping the save, cancel, close or show.
	 */
	private void logError(String methodName, UIFormException ex) {
		log.error(methodName, ex);
		form.addException(ex);
	}
}
