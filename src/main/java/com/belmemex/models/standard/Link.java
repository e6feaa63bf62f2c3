/*
 * Link object with name, URL and description strings, each read and written by key through the
 * inherited property calls.
 */
package com.belmemex.models.standard;

import com.belmemex.models.base.BObject;
import com.belmemex.objectmanager.IConnection;

public class Link extends BObject {

	/**
	 * Instances come from the connection.
	 */
	public static Link newLinkInstance(IConnection context) {
		return (Link)context.newObjectInstance(Link.class);
	}

	public String getDescription() { return (String)getProperty("description"); }
	public String getName() { return (String)getProperty("name"); }
	/**
	 * Each getter casts the stored value, so a value of another type under that key throws
	 * ClassCastException.
	 */
	public String getUrl() { return (String)getProperty("url"); }
	public void setDescription(String description) { setProperty("description", description); }
	public void setName(String name) { setProperty("name", name); }
	public void setUrl(String url) { setProperty("url", url); }
}
