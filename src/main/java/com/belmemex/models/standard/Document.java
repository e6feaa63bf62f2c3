/*
 * Document object holding a name, an Integer size and a long binary item, each stored under its
 * own property key through the inherited accessors.
 */
package com.belmemex.models.standard;

import com.belmemex.models.base.BObject;
import com.belmemex.objectmanager.IConnection;
import com.belmemex.repository.LongBinaryItem;

public class Document extends BObject {

	/**
	 * Instances come from the connection so they are tied to it.
	 */
	public static Document newDocumentInstance(IConnection context) {
		return (Document)context.newObjectInstance(Document.class);
	}

	public LongBinaryItem getBinary() { return (LongBinaryItem)getProperty("binary"); }
	public String getName() { return (String)getProperty("name"); }
	/**
	 * Size is boxed, so a stored null comes back as null, and unboxing that straight into an int
	 * throws NullPointerException.
	 */
	public Integer getSize() { return (Integer)getProperty("size"); }
	public void setBinary(LongBinaryItem binary) { setProperty("binary", binary); }
	public void setName(String name) { setProperty("name", name); }
	public void setSize(Integer size) { setProperty("size", size); }
}
