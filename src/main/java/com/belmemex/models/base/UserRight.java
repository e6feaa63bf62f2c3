package com.belmemex.models.base;

import com.belmemex.objectmanager.IConnection;

/**
 * Permission entry: the item's string form plus the permitted flag. Users and groups match rights
 * on both.
 */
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

	public void setPermissionItem(String permissionItem) {
		setProperty("permissionItem", permissionItem);
	}

	static Class userRightClass;

	/**
	 * Cached class lookup; the connection creates the instance.
	 */
	public static UserRight newInstance(IConnection connection) {
	    Class c = userRightClass;
	    if (c == null) {
	       try {
	           c = Class.forName("com.belmemex.models.base.UserRight");
	        } catch (ClassNotFoundException e) {
	           throw new NoClassDefFoundError(e.getMessage());
	        }
	        userRightClass = c;
	    }
	    return (UserRight) connection.newObjectInstance(c);
	}

}
