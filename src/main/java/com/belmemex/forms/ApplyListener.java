package com.belmemex.forms;

import com.belmemex.core.log.Log;
import com.belmemex.core.log.LogService;
import com.belmemex.forms.events.ApplyEvent;
import com.belmemex.forms.events.IApplyListener;

/**
 * Listener for apply events performed in forms.
 * When the event occurs, the listener runs the named method of the form.
 *
 */
public class ApplyListener implements IApplyListener {

	
	UIForm form;
	String methodName;
	
	private static final Log log = LogService.getLog(ApplyListener.class);
	
	/**
	 * constructor takes reference to form and name of method that should be run
	 */ 
	public ApplyListener(UIForm form, String methodName) {
		this.form = form;
		this.methodName = methodName;
	}
	
	/**
	 * runs method specified in constructor of the form
	 */
	public void doApply(ApplyEvent event) {
		// The parameter list must match the form method's signature exactly, a single ApplyEvent,
		// or the named method is not found.
		try {
		    Class[] paramTypes = {ApplyEvent.class};
		    Object[] paramValues ={ event };
			UIEventRunner.run(form, methodName, paramTypes, paramValues);
		} catch(Exception e) {
			// Failures are logged and also handed to the form, so the caller of doApply never sees
			// an exception.
			log.error("doApply()", e);
			//passes the exception to the form
			form.getForm().addException(e);
		}
	}
}
