/*
 * Discussion object with a subject and a collection of discussion items, all kept through
 * inherited property and relation calls rather than its own fields.
 */
package com.belmemex.models.standard;

import com.belmemex.models.base.BObject;
import com.belmemex.objectmanager.IConnection;

import java.util.Collection;

public class Discussion extends BObject {

	/**
	 * Instances come from the connection, not a constructor.
	 */
	public static Discussion newDiscussionInstance(IConnection context) {
		return (Discussion)context.newObjectInstance(Discussion.class);
	}

	public String getSubject() { return (String)getProperty("subject"); }
	public void setSubject(String subject) { setProperty("subject", subject); }

	/**
	 * Items are read and changed through the DiscussionItems relation at its items end;
	 * DiscussItem reaches the same relation from its discussion end.
	 */
	@SuppressWarnings("rawtypes")
	public Collection getItemsByDiscussionItems() { return getObjectsByRelation("DiscussionItems", "items"); }
	public void addItemsByDiscussionItems(DiscussItem v) { addObjectByRelation("DiscussionItems", "items", v); }
	public void removeItemsByDiscussionItems(DiscussItem v) { removeObjectByRelation("DiscussionItems", "items", v); }
}
