/*
 * Checks signing in and dynamic spaces through a fresh Fixture for each test. A connection comes
 * back only when login, password and space match a stored user, otherwise null, and it carries the
 * user, the space, the language and its object manager. Further tests cover the default groups,
 * lookups of users and spaces, a child space below Team, and what dropping a space deletes.
 */
package com.belmemex.objectmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belmemex.models.base.DynamicSpace;
import com.belmemex.models.base.User;
import com.belmemex.models.base.UserGroup;
import com.belmemex.models.standard.Task;

import java.util.Collection;

import org.junit.Test;

public class SignInTest {

    private final Fixture f;

    public SignInTest() throws Exception {
        f = new Fixture();
    }

    @Test
    public void aUserSignsInToHisSpaceWithHisPasswordOnly() {
        IConnection connection = f.connection;
        assertNotNull(connection);
        assertEquals("anna", connection.getUser().getLoginName());
        assertEquals(f.space, connection.getDynamicSpace());
        // Without a language argument the connection uses English, the same as asking for "en".
        assertEquals("en", connection.getLanguageDescriptor().getName());
        assertSame(f.manager, connection.getObjectManager());
        assertTrue(connection.isOpened());

        // A wrong password, an unknown login, or the right login in another space each give null
        // rather than an exception.
        assertNull(f.manager.getConnection("anna", "wrong", f.space));
        assertNull(f.manager.getConnection("nobody", "secret", f.space));
        DynamicSpace other = f.manager.addDynamicSpace("Other", null, null);
        assertNull(f.manager.getConnection("anna", "secret", other));
        assertEquals("en", f.manager.getConnection("anna", "secret", f.space, "en").getLanguageDescriptor().getName());
    }

    @Test
    public void aSpaceHasItsDefaultGroupsAndFindsItsUsers() {
        assertEquals("Manager", f.space.getManagerUserGroup().getName());
        assertEquals("Participant", f.space.getParticipantUserGroup().getName());
        UserGroup guests = f.space.getGuestUserGroup();
        // createDefaultUserGroups gives the guest group 4 rights.
        assertEquals(4, guests.getUserRights().size());

        // The account id is stored first so that the lookup by account id finds anna.
        f.anna.setAccountId("A-1");
        f.anna.store();
        assertEquals(f.anna, f.space.getUserByAccountId("A-1"));
        assertEquals(f.anna, f.space.getUserByLoginName("anna"));
        assertEquals(1, f.space.getUsers().size());
        assertEquals(f.anna, f.space.getManagerUserGroup().getUsers().iterator().next());
    }

    @Test
    public void spacesAreFoundByNameAndIdAndNestInTheirParent() {
        DynamicSpace child = f.manager.addDynamicSpace("Child", "below Team", f.space.getId());
        // The parent id passed to addDynamicSpace shows up as the first entry of the child's space
        // list.
        assertEquals(f.space, child.getDynamicSpaces().iterator().next());
        assertEquals(child, f.manager.getDynamicSpace("Child"));
        assertEquals(child, f.manager.getDynamicSpace(child.getId()));
        // Both Team and Child are counted by the manager.
        assertEquals(2, f.manager.getDynamicSpaces().size());
    }

    @Test
    public void droppingASpaceDeletesWhatIsSharedInIt() {
        DynamicSpace child = f.manager.addDynamicSpace("Child", null, f.space.getId());
        Task task = Task.newTaskInstance(f.connection);
        task.setSubject("shared");
        task.share(f.space);
        task.store();
        Task other = Task.newTaskInstance(f.connection);
        other.setSubject("elsewhere");
        other.share(f.manager.addDynamicSpace("Other", null, null));
        other.store();

        // Dropping Team removes its shared task, its users and its child space; the task shared in
        // Other remains, leaving one task and no users, and the connection can still run queries.
        f.manager.dropDynamicSpace(f.space);
        assertNull(f.connection.getByObjectId(task.getId()));
        assertNull(f.connection.getByObjectId(f.anna.getId()));
        assertNull(f.manager.getDynamicSpace(child.getId()));
        Collection tasks = f.connection.getCollectionByOql(Task.class, null, null);
        assertEquals(1, tasks.size());
        assertEquals(0, f.connection.getCollectionByOql(User.class, null, null).size());
    }
}
