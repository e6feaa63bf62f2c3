package com.belmemex.models.standard;

import com.belmemex.models.base.AObject;
import com.belmemex.objectmanager.IConnection;

public class DiscussItem extends AObject {

	/**
	 * Creates an instance through the connection rather than a constructor, so the object is bound
	 * to that connection.
	 */
	public static DiscussItem newDiscussItemInstance(IConnection context) {
		return (DiscussItem)context.newObjectInstance(DiscussItem.class);
	}

	public String getText() { return (String)getProperty("text"); }
	public String getUserName() { return (String)getProperty("userName"); }
	public void setText(String text) { setProperty("text", text); }
	public void setUserName(String userName) { setProperty("userName", userName); }

	/**
	 * Both ends of the DiscussionItems relation are named here: this side is "discussion", the
	 * owning Discussion sees its items as "items".
	 */
	public Discussion getDiscussionByDiscussionItems() { return (Discussion)getObjectByRelation("DiscussionItems", "discussion"); }
	public void setDiscussionByDiscussionItems(Discussion v) { setObjectByRelation("DiscussionItems", "discussion", v); }
}
