/*
 * Looks up localized message text in the RESOURCE_NAME bundle for a language descriptor,
 * optionally filling MessageFormat placeholders, and falls back to the key whenever lookup fails.
 */
package com.belmemex.forms;

import com.belmemex.repository.runtime.ILanguageDescriptor;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Handles formatted messages from resource bundle.
 */

public class Message {

	public static String getMessage(String key, ILanguageDescriptor ldesc) {

		String result = key;

		try {
			// The locale comes from the descriptor name alone; a null descriptor, missing bundle
			// or missing key throws, is caught, and leaves result as the key.
			ResourceBundle rb = ResourceBundle.getBundle(
					MessageConstants.RESOURCE_NAME,
					new Locale(ldesc.getName()));

			result = rb.getString(key);
		} catch (Exception ex) {

		}
		return result;
	}

	public static String getMessage(String key, ILanguageDescriptor ldesc,
			String[] args) {

		String result = key;

		try {
			ResourceBundle rb = ResourceBundle.getBundle(
					MessageConstants.RESOURCE_NAME,
					new Locale(ldesc.getName()));

			result = rb.getString(key);

			// If formatting throws, result already holds the unformatted pattern, so that is what
			// gets returned.
			MessageFormat mf = new MessageFormat(result);
			result = mf.format(args);

		} catch (Exception ex) {

		}
		return result;
	}
}
