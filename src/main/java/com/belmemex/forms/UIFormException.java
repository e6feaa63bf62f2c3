package com.belmemex.forms;

/**
 * This class represents exception during form processing
 *
 */
public class UIFormException extends Exception {
	private String value;

	/**
	 * Constructor for UIFormException.
	 */
	public UIFormException() {
	}

	public UIFormException(String message) {
		super(message);
	}

	/**
	 * Only the cause's message is kept; the cause itself is not chained, and a null argument
	 * throws NullPointerException.
	 */
	public UIFormException(Throwable ex) {
		super(ex.getMessage());
	}

	public UIFormException(String message, Throwable ex) {
		super(message, ex);
	}
}
