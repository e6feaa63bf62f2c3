package com.belmemex.models.base;

import com.belmemex.core.log.Log;
import com.belmemex.core.log.LogService;
import com.belmemex.objectmanager.IConnection;
import com.belmemex.repository.runtime.IPermissionItemDescriptor;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * User model object: account properties plus relations to groups, options and rights. Rights
 * removed in memory are deleted from the connection only on store().
 */
public class User extends AObject {
	private static Log log = LogService.getLog(User.class);

	/**
	 * Maps "item.true" or "item.false" to rights removed from the relation but not yet deleted.
	 */
	private Map removedUserRights = new HashMap();

	/**
	 * Asks the connection to create the instance.
	 */
	public static User newInstance(IConnection connection) {
	    return (User) connection.newObjectInstance(User.class);
	}

	public String getAccountId() {
		return (String) getProperty("accountId");
	}
	
	public String getDescription() {
		return (String) getProperty("description");
	}
	
	public String getFirstName() {
		return (String) getProperty("firstName");
	}

	public String getFullName() {
		return (String) getProperty("fullName");
	}
	
	public String getLastName() {
		return (String) getProperty("lastName");
	}

	public String getLastPeerId() {
		return (String) getProperty("lastPeerId");
	}
	
	public String getLoginName() {
		return (String) getProperty("loginName");
	}
	
	public String getPassword() {
		return (String) getProperty("password");
	}
	
	public void setAccountId(String accountId) {
		setProperty("accountId", accountId);
	}
	
	public void setDescription(String description) {
		setProperty("description", description);
	}
	
	public void setFirstName(String firstName) {
		setProperty("firstName", firstName);
	}
	
	public void setFullName(String fullName) {
		setProperty("fullName", fullName);
	}

	public void setLastName(String lastName) {
		setProperty("lastName", lastName);
	}

	public void setLastPeerId(String lastPeerId) {
		setProperty("lastPeerId", lastPeerId);
	}

	public void setLoginName(String loginName) {
		setProperty("loginName", loginName);
	}
	
	public void setPassword(String password) {
		setProperty("password", password);
	}
	
	/**
	 * Returns groups for which user is a member.
	 * @return groups
	 *
	 */
	public Collection getUserGroups() {
		return getObjectsByRelation("UserToUserGroup", "userGroupList");
	}

	/**
	 * Adds user group.
	 * @param group the group
	 *
	 */
	public void addUserGroup(UserGroup group) {
		addObjectByRelation("UserToUserGroup", "userGroupList", group);
	}

	/**
	 * Removes user group.
	 * @param group the group
	 *
	 */
	public void removeUserGroup(UserGroup group) {
		removeObjectByRelation("UserToUserGroup", "userGroupList", group);
	}

	/**
	 * Returns user rights.
	 * @return rights
	 *
	 */
	public Collection getUserRights() {
		return getObjectsByRelation("UserToUserRight", "userRightList");
	}
	
	/**
	 * Returns the user options.
	 * @return options
	 *
	 */
	public Collection getUserOptions() {
		return getObjectsByRelation("UserToUserOption", "userOptionList");
	}
	
	/**
	 * Returns a user option by name.
	 * @param name the name of option
	 * @return option, or null if there is none
	 *
	 */
	public UserOption getUserOption(String name) {
		UserOption result = null;
		UserOption userOption = null;
		// Returns the first option whose name matches; a null name, either stored or passed in,
		// cannot match and an option with a null name throws.
		for (Iterator i = getUserOptions().iterator(); i.hasNext();) {
			userOption = (UserOption) i.next();
			if (userOption.getName().equals(name)) {
				result = userOption;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Gets a user option value.
	 * @param name the name of option
	 * @return value
	 *
	 */
	public String getUserOptionValue(String name) {
		String result = null;
		UserOption userOption = getUserOption(name);
		if (userOption != null) {
			result = userOption.getValue();
		}
		return result;
	}

	/**
	 * Assigns the user option value. If user option does not exists its created and assigned to the user.
	 * @param name the name of option
	 * @param value the value of option
	 *
	 */
	public void setUserOption(String name, String value) {
		// Updates the first option with this name, otherwise creates one; the new option is linked
		// to the user before it is stored.
		UserOption userOption = getUserOption(name);
		if (userOption != null) {
			userOption.setValue(value);
			userOption.store();
		} else {
			userOption = UserOption.newInstance(getConnection());
			userOption.setName(name);
			userOption.setValue(value);
			addUserOption(userOption);
			userOption.store();
		}
	}
	
	/**
	 * Adds user options.
	 * @param userOption the option
	 *
	 */
	public void addUserOption(UserOption userOption) {
		addObjectByRelation("UserToUserOption", "userOptionList", userOption);
	}
	
	/* Removes user options.
	 * @param userOption the option
	 *
	 */
	public void removeUserOption(UserOption userOption) {
		removeObjectByRelation("UserToUserOption", "userOptionList", userOption);
	}

	/**
	 * Returns user right given permission item and status.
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
			// A right matches on both the item's string form and the permitted flag, so the same
			// item can have one permitted and one denied right.
			if (userRight.getPermissionItem().equals(item.toString()) && userRight.getIsPermitted().booleanValue() == isPermitted) {
				result = userRight;
				break;
			}
		}
		return result;
	}

	/**
	 * Assigns the user to item and status, creates right if no such one.
	 * @param item the permission item
	 * @param isPermitted permission status
	 *
	 */
	public void addUserRight(IPermissionItemDescriptor item, boolean isPermitted) {
		// Adding an existing item/flag pair does nothing, so no duplicate is created.
		if (getUserRight(item, isPermitted) == null) {
			UserRight userRight = UserRight.newInstance(getConnection());
			userRight.setIsPermitted(new Boolean(isPermitted));
			userRight.setPermissionItem(item.toString());
			// The new right is shared with the same dynamic spaces as this user.
			userRight.share(getDynamicSpaces());
			addObjectByRelation("UserToUserRight", "userRightList", userRight);

			// A right re-added before store() is dropped from the pending deletions; the old
			// removed object is not re-linked, a new one is created instead.
			if (removedUserRights.containsKey(item.toString() + "." + new Boolean(isPermitted).toString())) {
				removedUserRights.remove(item.toString() + "." + new Boolean(isPermitted).toString());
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
			removeObjectByRelation("UserToUserRight", "userRightList", userRight);
			// The removed right stays in the map until store() deletes it; removing the same pair
			// again replaces the entry.
			removedUserRights.put(item.toString() + "." + new Boolean(isPermitted).toString(), userRight);
		}
	}

	public void store() {
		// The user is stored before the removed rights are deleted.
		super.store();
		
		Collection values = removedUserRights.values();
		// Each deletion failure is only logged, so one failed right does not stop the others, and
		// the map is cleared anyway, so failed deletions are not retried.
		for (Iterator i = values.iterator(); i.hasNext();) {
			try {
				getConnection().delete((UserRight) i.next());
			} catch (Exception error) {
				log.error("store()", error);
			}
		}
		removedUserRights.clear();
	}

}
