package com.belmemex.objectmanager;

import com.belmemex.models.base.DynamicSpace;
import com.belmemex.models.base.User;

/**
 * The start as a caller makes it: an object manager, a space with its default groups, a manager
 * user anna and her connection.
 */
public class Fixture {
    public final ObjectManager manager;
    public final DynamicSpace space;
    public final User anna;
    public final IConnection connection;

    public Fixture() throws Exception {
        manager = new ObjectManager();
        space = manager.addDynamicSpace("Team", "The team", null);
        // Comes before anna joins the manager group, since this call is what sets the default
        // groups up.
        space.createDefaultUserGroups();
        anna = space.addUser("anna", "secret");
        anna.setFullName("Anna Smith");
        anna.addUserGroup(space.getManagerUserGroup());
        // Anna is stored before getConnection looks her up by login, password and space.
        anna.store();
        connection = manager.getConnection("anna", "secret", space);
    }

    /**
     * A user of the space in the given group, signed in.
     */
    public IConnection signIn(String login, com.belmemex.models.base.UserGroup group) {
        // Every user signed in here gets the password "pw".
        User user = space.addUser(login, "pw");
        user.setFullName(login);
        user.addUserGroup(group);
        user.store();
        return manager.getConnection(login, "pw", space);
    }
}
