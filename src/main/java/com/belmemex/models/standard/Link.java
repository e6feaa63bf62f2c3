package com.belmemex.models.standard;

import com.belmemex.models.base.BObject;
import com.belmemex.objectmanager.IConnection;

public class Link extends BObject {

	/**
	 * Instances come from the connection. The class object is cached in modelClass after the first
	 * call; lookup failure throws NoClassDefFoundError.
	 */
	public static Link newLinkInstance(IConnection context) {
		Class thisClass;
		if (modelClass == null) {
			try {
				thisClass = Class.forName("com.belmemex.models.standard.Link");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			modelClass = thisClass;
		}
		return (Link)context.newObjectInstance(modelClass);
	}
	static Class modelClass = null;

	public String getDescription() { return (String)getProperty("description"); }
	public String getName() { return (String)getProperty("name"); }
	public String getUrl() { return (String)getProperty("url"); }
	public void setDescription(String description) { setProperty("description", description); }
	public void setName(String name) { setProperty("name", name); }
	public void setUrl(String url) { setProperty("url", url); }
}
