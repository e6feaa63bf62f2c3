/*
 * Note object holding subject, subtitle and text strings, each kept under its own property key
 * through the inherited accessors.
 */
package com.belmemex.models.standard;

import com.belmemex.models.base.BObject;
import com.belmemex.objectmanager.IConnection;

public class Note extends BObject {

	/**
	 * Instances come from the connection.
	 */
	public static Note newNoteInstance(IConnection context) {
		return (Note)context.newObjectInstance(Note.class);
	}

	public String getSubject() { return (String)getProperty("subject"); }
	public String getSubtitle() { return (String)getProperty("subtitle"); }
	public String getText() { return (String)getProperty("text"); }
	/**
	 * Each setter's key must match its getter's key exactly, or a value that was set is not found
	 * when read back.
	 */
	public void setSubject(String subject) { setProperty("subject", subject); }
	public void setSubtitle(String subtitle) { setProperty("subtitle", subtitle); }
	public void setText(String text) { setProperty("text", text); }
}
