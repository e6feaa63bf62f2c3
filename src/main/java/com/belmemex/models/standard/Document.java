package com.belmemex.models.standard;

import com.belmemex.models.base.BObject;
import com.belmemex.objectmanager.IConnection;
import com.belmemex.repository.LongBinaryItem;

public class Document extends BObject {

	/**
	 * Instances come from the connection so they are tied to it. The class is cached after the
	 * first lookup, and a failed lookup becomes NoClassDefFoundError.
	 */
	public static Document newDocumentInstance(IConnection context) {
		Class thisClass;
		if (modelClass == null) {
			try {
				thisClass = Class.forName("com.belmemex.models.standard.Document");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			modelClass = thisClass;
		}
		return (Document)context.newObjectInstance(modelClass);
	}
	static Class modelClass = null;

	public LongBinaryItem getBinary() { return (LongBinaryItem)getProperty("binary"); }
	public String getName() { return (String)getProperty("name"); }
	/**
	 * Size is stored separately from the binary and is not derived from it here.
	 */
	public Integer getSize() { return (Integer)getProperty("size"); }
	public void setBinary(LongBinaryItem binary) { setProperty("binary", binary); }
	public void setName(String name) { setProperty("name", name); }
	public void setSize(Integer size) { setProperty("size", size); }
}
