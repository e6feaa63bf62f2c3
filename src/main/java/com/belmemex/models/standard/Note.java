package com.belmemex.models.standard;

import com.belmemex.models.base.BObject;
import com.belmemex.objectmanager.IConnection;

public class Note extends BObject {

	/**
	 * Instances come from the connection. The class is looked up once and cached; a missing class
	 * is rethrown as NoClassDefFoundError.
	 */
	public static Note newNoteInstance(IConnection context) {
		Class thisClass;
		if (modelClass == null) {
			try {
				thisClass = Class.forName("com.belmemex.models.standard.Note");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			modelClass = thisClass;
		}
		return (Note)context.newObjectInstance(modelClass);
	}
	static Class modelClass = null;

	public String getSubject() { return (String)getProperty("subject"); }
	public String getSubtitle() { return (String)getProperty("subtitle"); }
	public String getText() { return (String)getProperty("text"); }
	public void setSubject(String subject) { setProperty("subject", subject); }
	public void setSubtitle(String subtitle) { setProperty("subtitle", subtitle); }
	public void setText(String text) { setProperty("text", text); }
}
