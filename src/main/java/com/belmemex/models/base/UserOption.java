/*
 * Stores one named string setting of a user in the property map under "name", "value" and
 * "description"; User finds an option by an exact, case-sensitive equals on getName.
 */
package com.belmemex.models.base;

import com.belmemex.objectmanager.IConnection;

public class UserOption extends AObject {

	public String getDescription() {
		return (String) getProperty("description");
	}

	public String getName() {
		return (String) getProperty("name");
	}

	public String getValue() {
		return (String) getProperty("value");
	}

	public void setDescription(String description) {
		setProperty("description", description);
	}

	public void setName(String name) {
		setProperty("name", name);
	}

	public void setValue(String value) {
		setProperty("value", value);
	}

	/**
	 * Creates the instance through the connection.
	 */
	public static UserOption newInstance(IConnection connection) {
	    // User.setUserOption fills in name and value, links the option to the user, then calls
	    // store.
	    return (UserOption) connection.newObjectInstance(UserOption.class);
	}

}
