package com.belmemex.models.base;

import com.belmemex.core.log.Log;
import com.belmemex.core.log.LogService;
import com.belmemex.objectmanager.IConnection;
import com.belmemex.repository.runtime.IPermissionDescriptor;
import com.belmemex.repository.runtime.IPermissionItemDescriptor;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * User group model object: a name, a description, users and rights. Removed rights wait in a map
 * until store() deletes them.
 */
public class UserGroup extends AObject {
	private static Log log = LogService.getLog(UserGroup.class);
	
	/**
	 * Keyed by "item.true" or "item.false", as in User.
	 */
	private Map removedUserRights = new HashMap();

	public String getDescription() {
		return (String) getProperty("description");
	}
	
	public String getName() {
		return (String) getProperty("name");
	}
	
	public void setDescription(String description) {
		setProperty("description", description);
	}
	
	public void setName(String name) {
		setProperty("name", name);
	}

	public static UserGroup newInstance(IConnection connection) {
	    return (UserGroup) connection.newObjectInstance(UserGroup.class);
	}

	/**
	 * Returns group rights.
	 * @return rights
	 *
	 */
	public Collection getUserRights() {
		return getObjectsByRelation("UserGroupToUserRight", "userRightList");
	}

	/**
	 * Returns group right given permission item and status.
	 * @param item the permission item
	 * @param isPermitted status
	 * @return user right
	 *
	 */
	public UserRight getUserRight(IPermissionItemDescriptor item, boolean isPermitted) {
		UserRight result = null;
		UserRight userRight = null;
		for (Iterator i = getUserRights().iterator(); i.hasNext();) {
			userRight = (UserRight) i.next();
			// Matches both the item string and the permitted flag; a right with a null flag would
			// throw.
			if (userRight.getPermissionItem().equals(item.toString()) && userRight.getIsPermitted().booleanValue() == isPermitted) {
				result = userRight;
				break;
			}
		}
		return result;
	}

	/**
	 * Assigns the group to item and status, creates right if no such one.
	 * @param item the permission item
	 * @param isPermitted permission status
	 *
	 */
	public void addUserRight(IPermissionItemDescriptor item, boolean isPermitted) {
		// Does nothing if the pair already exists; it creates a right shared with the group's
		// dynamic spaces and clears any pending deletion for the same key.
		if (getUserRight(item, isPermitted) == null) {
			UserRight userRight = UserRight.newInstance(getConnection());
			userRight.setIsPermitted(new Boolean(isPermitted));
			userRight.setPermissionItem(item.toString());
			userRight.share(getDynamicSpaces());
			addObjectByRelation("UserGroupToUserRight", "userRightList", userRight);

			if (removedUserRights.containsKey(item.toString() + "." + new Boolean(isPermitted).toString())) {
				removedUserRights.remove(item.toString() + "." + new Boolean(isPermitted).toString());
			}
		}
	}

	/**
	 * Adds an user right.
	 * @param permissionClass the class of permission
	 * @param itemName the item name
	 */
	public void addUserRight(Class permissionClass, String itemName) {
		// Unknown permissions or items are skipped silently; the right is always added as
		// permitted.
		IPermissionDescriptor permission = getConnection().getRepositoryDescriptor().getPermission(permissionClass);
		if (permission != null) {
			IPermissionItemDescriptor permissionItem = permission.getPermissionItem(itemName);
			if (permissionItem != null) {
				addUserRight(permissionItem, true);
			}
		} 
	}

	/**
	 * Adds an user right.
	 * @param permissionName the name of permission
	 * @param itemName the item name
	 */
	public void addUserRight(String permissionName, String itemName) {
		// Same as the class-based overload, but the permission is looked up by name.
		IPermissionDescriptor permission = getConnection().getRepositoryDescriptor().getPermission(permissionName);
		if (permission != null) {
			IPermissionItemDescriptor permissionItem = permission.getPermissionItem(itemName);
			if (permissionItem != null) {
				addUserRight(permissionItem, true);
			}
		} 
	}

	/**
	 * Removes permission, by permission item and status.
	 * @param item the permission item
	 * @param isPermitted status
	 *
	 */
	public void removeUserRight(IPermissionItemDescriptor item, boolean isPermitted) {
		UserRight userRight = getUserRight(item, isPermitted);
		if (userRight != null) {
			removeObjectByRelation("UserGroupToUserRight", "userRightList", userRight);
			// The right is deleted only on store(), not here.
			removedUserRights.put(item.toString() + "." + new Boolean(isPermitted).toString(), userRight);
		}
	}

	/**
	 * Returns users that belongs to group.
	 * @return users
	 *
	 */
	public Collection getUsers() {
		return getObjectsByRelation("UserToUserGroup", "userList");
	}

	/**
	 * Adds group member (i.e. user).
	 * @param user the user
	 *
	 */
	public void addUser(User user) {
		addObjectByRelation("UserToUserGroup", "userList", user);
	}

	/**
	 * Removes group member (i.e. user).
	 * @param user the user
	 *
	 */
	public void removeUser(User user) {
		removeObjectByRelation("UserToUserGroup", "userList", user);
	}

	public void store() {
		// Deletion failures are logged and the pending map is cleared regardless.
		super.store();
		
		Collection values = removedUserRights.values();
		for (Iterator i = values.iterator(); i.hasNext();) {
			try {
				getConnection().delete((UserRight) i.next());
			} catch (Exception error) {
				log.error("store()", error);
			}
		}
		removedUserRights.clear();
	}

	public String toString() {
		// Returns the name property, which can be null.
		return getName();
	}

}
