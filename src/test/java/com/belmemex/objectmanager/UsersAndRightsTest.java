/*
 * Tests user and group rights through a fresh Fixture, using the Task.Modify permission item
 * looked up once in the constructor. Rights attach to users or groups along with a boolean flag,
 * and a removed right stays in the store until its owner is stored again. The permission manager
 * answers checks by item, by name string, or by class and item name, and the tests show how
 * grants, revokes and clearing on a user and on her group combine.
 */
package com.belmemex.objectmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belmemex.models.base.User;
import com.belmemex.models.base.UserGroup;
import com.belmemex.models.base.UserRight;
import com.belmemex.models.standard.Discussion;
import com.belmemex.models.standard.Task;
import com.belmemex.repository.runtime.IPermissionItemDescriptor;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class UsersAndRightsTest {

    private final Fixture f;
    private final IPermissionItemDescriptor taskModify;

    public UsersAndRightsTest() throws Exception {
        f = new Fixture();
        // Items are named by the permission name, a dot, then the item name.
        taskModify = f.connection.getRepositoryDescriptor().getPermissionItem("Task.Modify");
    }

    @Test
    public void aUserKeepsRightsOptionsAndGroupsAndARemovedRightIsDeletedOnStore() {
        User anna = f.anna;
        // The stored right records the item name and is shared in anna's space.
        anna.addUserRight(taskModify, false);
        anna.store();
        UserRight right = anna.getUserRight(taskModify, false);
        assertTrue(right.isPersistent());
        assertEquals("Task.Modify", right.getPermissionItem());
        assertEquals(f.space, right.getDynamicSpaces().iterator().next());

        anna.removeUserRight(taskModify, false);
        // Removing alone leaves the right in the store; the next store of anna deletes it.
        assertTrue(f.connection.getByObjectId(right.getId()) != null);
        anna.store();
        assertNull(f.connection.getByObjectId(right.getId()));
        assertEquals(0, anna.getUserRights().size());

        anna.setUserOption("theme", "dark");
        // Setting the same option twice replaces the value, so one option remains, and the
        // connection's user reads the latest value; an option never set reads as null.
        anna.setUserOption("theme", "light");
        assertEquals(1, anna.getUserOptions().size());
        assertEquals("light", f.connection.getUser().getUserOptionValue("theme"));
        assertNull(anna.getUserOptionValue("font"));

        UserGroup guests = f.space.getGuestUserGroup();
        anna.addUserGroup(guests);
        anna.store();
        // anna now belongs to both Manager and Guest.
        assertEquals(2, anna.getUserGroups().size());
        // Removing the group takes anna off the guest group's user list at once, with no store.
        anna.removeUserGroup(guests);
        assertEquals(0, guests.getUsers().size());
    }

    @Test
    public void aGroupTakesRightsByPermissionNameAndClass() {
        UserGroup group = UserGroup.newInstance(f.connection);
        group.setName("Writers");
        // A right can name its class by Java class or by permission name; the unknown item "Fly"
        // and String, which has no permission, add nothing, so only two rights result.
        group.addUserRight(Task.class, "Modify");
        group.addUserRight("Discussion", "View");
        group.addUserRight("Discussion", "Fly");
        group.addUserRight(String.class, "View");
        group.store();
        assertEquals(2, group.getUserRights().size());
        assertNotNull(group.getUserRight(taskModify, true));

        UserRight removed = group.getUserRight(taskModify, true);
        // As with users, the removed right leaves the store when the group is stored.
        group.removeUserRight(taskModify, true);
        group.store();
        assertEquals(1, group.getUserRights().size());
        assertNull(f.connection.getByObjectId(removed.getId()));
    }

    @Test
    public void aGuestMayViewTasksButNotModifyThemWhileAManagerMay() {
        IConnection guest = f.signIn("gina", f.space.getGuestUserGroup());
        IPermissionManager permissions = guest.getPermissionManager();
        // Checks work by full item name, by class and item name, or by a fully qualified class
        // name string; guests may not view folders.
        assertFalse(permissions.isPermitted("Task.Modify"));
        assertTrue(permissions.isPermitted(Task.class, "View"));
        assertFalse(permissions.isPermitted("com.belmemex.models.base.Folder", "View"));
        // isAllPermitted needs every item, so one refused item gives false, while an empty list
        // gives true.
        assertFalse(permissions.isAllPermitted(Arrays.asList("Task.View", "Task.Modify")));
        assertTrue(permissions.isAllPermitted(Collections.EMPTY_LIST));

        IPermissionManager manager = f.connection.getPermissionManager();
        assertTrue(manager.isPermitted(taskModify));
        assertTrue(manager.isAllPermitted(Arrays.asList("Task.View", "Task.Modify")));
        // An unknown item is refused even for a manager.
        assertFalse(manager.isPermitted("Task.Fly"));
    }

    @Test
    public void aDenyingRightWinsAndClearingLeavesTheGroupsRights() {
        IPermissionManager permissions = f.connection.getPermissionManager();
        // A revoke on anna denies the item even though her Manager group grants it.
        permissions.revoke(f.anna, taskModify);
        assertFalse(permissions.isPermitted(taskModify));
        // Granting the same item replaces the deny, leaving anna with one right.
        permissions.grant(f.anna, Task.class, "Modify");
        assertTrue(permissions.isPermitted(taskModify));
        assertEquals(1, f.anna.getUserRights().size());

        UserGroup manager = f.space.getManagerUserGroup();
        // A deny on the group wins over anna's own grant.
        permissions.revoke(manager, taskModify);
        assertFalse(permissions.isPermitted(taskModify));
        // Clearing the group removes its deny and also its grant, so anna's grant decides; once
        // hers is cleared too, nothing permits Task.Modify.
        permissions.clearRights(manager, taskModify);
        assertTrue(permissions.isPermitted(taskModify));
        permissions.clearRights(f.anna, taskModify);
        assertFalse(permissions.isPermitted(taskModify));
        // A grant on the group takes effect for its member's connection at once.
        permissions.grant(manager, Discussion.class, "Modify");
        assertTrue(permissions.isPermitted(Discussion.class, "Modify"));
    }
}
