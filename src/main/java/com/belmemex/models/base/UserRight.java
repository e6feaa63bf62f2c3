/*
 * Records one permission as two properties: the permission item's string form and a grant flag.
 * User and UserGroup match a right only when both the string and the flag are equal.
 */
package com.belmemex.models.base;

import com.belmemex.objectmanager.IConnection;

public class UserRight extends AObject {

	public Boolean getIsPermitted() {
		return (Boolean) getProperty("isPermitted");
	}

	public String getPermissionItem() {
		return (String) getProperty("permissionItem");
	}

	public void setIsPermitted(Boolean isPermitted) {
		setProperty("isPermitted", isPermitted);
	}

	/**
	 * addUserRight writes item.toString() here, and later lookups compare against that string.
	 */
	public void setPermissionItem(String permissionItem) {
		setProperty("permissionItem", permissionItem);
	}

	/**
	 * The connection creates the instance.
	 */
	public static UserRight newInstance(IConnection connection) {
	    return (UserRight) connection.newObjectInstance(UserRight.class);
	}

}
