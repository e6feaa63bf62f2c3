/*
 * Exercises the object lifecycle and the query layer through Fixture's connection for anna, a
 * manager of the Team space. Objects are built with a newXInstance call on a connection, filled
 * through setters and made persistent by store. Reads go through getByObjectId or OQL queries,
 * whose $n placeholders take values from an Object array in order. A second connection for bob, in
 * the participant group, shows that an object read there is bound to bob's connection, while a
 * change made through it is visible on anna's instance. Further tests cover discussions and their
 * items, change listeners, value objects and enumeration lookup.
 */
package com.belmemex.objectmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belmemex.models.base.AObject;
import com.belmemex.models.base.BObject;
import com.belmemex.models.standard.DiscussItem;
import com.belmemex.models.standard.Discussion;
import com.belmemex.models.standard.Document;
import com.belmemex.models.standard.Link;
import com.belmemex.models.standard.Note;
import com.belmemex.models.standard.Task;
import com.belmemex.models.standard.TaskPriority;
import com.belmemex.models.standard.TaskStatus;
import com.belmemex.models.standard.TaskVO;
import com.belmemex.repository.LongBinaryItem;
import com.belmemex.repository.runtime.IClassDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class ObjectsTest {

    private final Fixture f;
    private final IConnection connection;

    public ObjectsTest() throws Exception {
        f = new Fixture();
        connection = f.connection;
    }

    /**
     * Shares the task in the connection's space before storing it, so it matches conditions on
     * dsListBySpaces; the unshared task in the OQL test does not.
     */
    private Task task(String subject, TaskStatus status) {
        Task task = Task.newTaskInstance(connection);
        task.setSubject(subject);
        task.setStatus(status);
        task.share(connection.getDynamicSpace());
        task.store();
        return task;
    }

    @Test
    public void aTaskIsStoredWithTimesCreatorAndModifierAndDeleted() throws Exception {
        Task task = Task.newTaskInstance(connection);
        assertFalse(task.isPersistent());
        // A new object's id already carries its class descriptor id before anything is stored.
        assertEquals(connection.getRepositoryDescriptor().getClassDescriptor(Task.class).getId(),
                task.getId().getClassIdStringValue());
        task.setSubject("Write report");
        task.setPriority(TaskPriority.high);
        task.store();
        assertTrue(task.isPersistent());
        // Store clears the changed flag.
        assertFalse(task.isChanged());
        Date created = task.getCreationTime();
        assertNotNull(created);
        // On the first store the creation and modification times are equal, and the creator is
        // given by the user's full name rather than the login.
        assertEquals(created, task.getModificationTime());
        assertEquals("Anna Smith", task.getCreatedByUserName());

        // bob gets Participant rights, and his reads return objects bound to his own connection.
        IConnection bob = f.signIn("bob", f.space.getParticipantUserGroup());
        Task read = (Task) bob.getByObjectId(task.getId());
        assertSame(bob, read.getConnection());
        assertSame(TaskPriority.high, read.getPriority());
        read.setSubject("Write the report");
        read.store();
        // signIn set bob's full name to his login, so the modifier reads "bob" while the creator
        // stays "Anna Smith".
        assertEquals("bob", read.getModifiedByUserName());
        assertEquals("Anna Smith", read.getCreatedByUserName());
        assertEquals(created, read.getCreationTime());
        assertFalse(read.getModificationTime().before(created));
        // The edit made through bob's copy shows on anna's instance too.
        assertEquals("Write the report", task.getSubject());

        // Deleting through bob's connection removes the object for anna's as well and marks her
        // instance non-persistent.
        read.delete(true);
        assertNull(connection.getByObjectId(task.getId()));
        assertFalse(task.isPersistent());
    }

    @Test
    public void notesLinksAndDocumentsKeepTheirValues() {
        Note note = Note.newNoteInstance(connection);
        note.setSubject("Minutes");
        note.setText("long text");
        note.store();
        Link link = Link.newLinkInstance(connection);
        link.setName("Home");
        link.setUrl("http://example.org/");
        link.store();
        Document document = Document.newDocumentInstance(connection);
        byte[] data = {1, 2, 3, 4};
        document.setName("data.bin");
        document.setBinary(new LongBinaryItem("data.bin", data));
        // The size is set separately from the binary; both are kept, and reading back gives 4 for
        // the four bytes.
        document.setSize(new Integer(data.length));
        document.store();

        assertEquals("long text", ((Note) connection.getByObjectId(note.getId())).getText());
        assertEquals("http://example.org/", ((Link) connection.getByObjectId(link.getId())).getUrl());
        Document read = (Document) connection.getByObjectId(document.getId());
        assertArrayEquals(data, read.getBinary().getData());
        assertEquals(new Integer(4), read.getSize());
        // A null condition returns every stored object of BObject and its subclasses: the note,
        // the link and the document make 3.
        assertEquals(3, connection.getCollectionByOql(BObject.class, null, null).size());

        connection.deleteCollection(connection.getCollectionByOql(BObject.class, null, null));
        assertEquals(0, connection.getCollectionByOql(BObject.class, null, null).size());
    }

    @Test
    public void aDiscussionHoldsItsItemsAndAnItemItsDiscussion() {
        Discussion discussion = Discussion.newDiscussionInstance(connection);
        discussion.setSubject("Plans");
        DiscussItem first = DiscussItem.newDiscussItemInstance(connection);
        first.setText("first");
        // Items can be joined from either end, by adding an item to the discussion or by setting
        // the discussion on the item.
        discussion.addItemsByDiscussionItems(first);
        DiscussItem second = DiscussItem.newDiscussItemInstance(connection);
        second.setText("second");
        second.setDiscussionByDiscussionItems(discussion);
        // Storing the discussion also stores both unsaved items, as the persistence checks below
        // show.
        discussion.store();

        assertTrue(first.isPersistent());
        assertTrue(second.isPersistent());
        Discussion read = (Discussion) connection.getByObjectId(discussion.getId());
        assertEquals(2, read.getItemsByDiscussionItems().size());
        assertEquals(discussion, ((DiscussItem) connection.getByObjectId(second.getId())).getDiscussionByDiscussionItems());

        Discussion other = Discussion.newDiscussionInstance(connection);
        // Setting a new discussion on an item takes it out of the old discussion's list, so 2
        // items become 1.
        second.setDiscussionByDiscussionItems(other);
        assertEquals(1, discussion.getItemsByDiscussionItems().size());

        // Deleting the discussion clears the link on items still attached to it, here first.
        discussion.delete(true);
        assertNull(first.getDiscussionByDiscussionItems());
    }

    @Test
    public void oqlFindsByAttributeIdRolePathAndAllOfAClass() {
        Task open = task("open", TaskStatus.inProgress);
        task("Sand and wax the oak table", TaskStatus.closed);
        Task unshared = Task.newTaskInstance(connection);
        unshared.setSubject("open");
        unshared.store();

        // The space id in string form is what the dsListBySpaces.id path is compared with.
        String spaceId = f.space.getId().toString();
        // Attribute and role-path conditions join with and, and $1 and $2 take the array values in
        // order, so only the shared "open" task matches, not the unshared one.
        Collection found = connection.getCollectionByOql(Task.class, "subject=$1 and dsListBySpaces.id=$2",
                new Object[]{"open", spaceId});
        assertEquals(1, found.size());
        assertEquals(open, found.iterator().next());
        assertEquals(1, connection.getCollectionByOql(Task.class, "status=$1", new Object[]{TaskStatus.closed}).size());
        // A quoted literal can stand where a placeholder would, here the id in its string form.
        assertEquals(open, connection.getCollectionByOql(Task.class, "id = \"" + open.getId() + "\"", null).iterator().next());
        assertEquals(1, connection.getCollectionByOql(Task.class, "subject=\"Sand and wax the oak table\" and status=$1",
                new Object[]{TaskStatus.closed}).size());
        // An empty condition matches all tasks, like null: the open, the closed and the unshared
        // task make 3.
        assertEquals(3, connection.getCollectionByOql(Task.class, "", null).size());

        IClassDescriptor aObject = connection.getRepositoryDescriptor().getClassDescriptor(AObject.class);
        OqlQuery shared = connection.createOqlQuery(aObject, "dsListBySpaces.id=$1");
        // Iterates a prepared query; the loop calls next only to advance and count.
        Iterator i = connection.getIteratorByOql(shared, new Object[]{spaceId});
        int count = 0;
        for (; i.hasNext(); i.next()) {
            count++;
        }
        // two tasks, three groups, anna, and the groups' 23, 15 and 4 rights
        assertEquals(2 + 3 + 1 + 23 + 15 + 4, count);

        // Removes both tasks with subject "open", shared and unshared, leaving only the closed
        // one.
        connection.deleteByOql(connection.createOqlQuery(
                connection.getRepositoryDescriptor().getClassDescriptor(Task.class), "subject=$1"), new Object[]{"open"});
        assertEquals(1, connection.getCollectionByOql(Task.class, null, null).size());
    }

    @Test(expected = IllegalArgumentException.class)
    public void anOqlConditionItCanNotReadIsRefused() {
        // A condition using an operator the parser does not accept, such as like, throws
        // IllegalArgumentException.
        connection.getCollectionByOql(Task.class, "subject like $1", new Object[]{"x"});
    }

    @Test(expected = IllegalArgumentException.class)
    public void anAttributeTheClassDoesNotHaveIsRefused() {
        // Task has no name attribute, so setting one by property name is refused.
        Task.newTaskInstance(connection).setProperty("name", "x");
    }

    @Test
    public void listenersOfTheClassAndItsParentsSeeInsertUpdateAndDelete() {
        final List seen = new ArrayList();
        // Records the action code with, before a change, whether the object was already
        // persistent, and, after it, the isLocallyChanged flag.
        IObjectChangeListener listener = new IObjectChangeListener() {
            public void processBeforeChanging(ObjectBeforeChangeEvent event) {
                seen.add("before " + event.getAction() + " " + event.getObject().isPersistent());
            }

            public void processAfterChanged(ObjectAfterChangeEvent event) {
                seen.add("after " + event.getAction() + " " + event.isLocallyChanged());
            }
        };
        // Registered on BObject, the listener also hears Task events, as the recorded list shows.
        connection.addObjectChangeListener(connection.getRepositoryDescriptor().getClassDescriptor(BObject.class), listener);
        Task task = task("watched", TaskStatus.submitted);
        task.setSubject("changed");
        task.store();
        // Creating a note without storing it and storing the user anna add nothing to the list;
        // only the task's insert (0), update (1) and delete (2) appear, each as a before and after
        // pair.
        Note.newNoteInstance(connection);
        f.anna.store();
        task.delete(false);
        connection.removeObjectChangeListener(listener);
        // Once the listener is removed, the unwatched task records nothing.
        task("unwatched", TaskStatus.submitted);

        assertEquals("[before 0 false, after 0 true, before 1 true, after 1 true, before 2 true, after 2 true]",
                seen.toString());
    }

    @Test
    public void aTaskGivesItsValueObject() {
        Task task = task("value", TaskStatus.deferred);
        task.setPriority(TaskPriority.low);
        // getAdapter returns a filled TaskVO for TaskVO.class, the object itself for its own
        // class, and null for an unrelated class.
        TaskVO vo = (TaskVO) task.getAdapter(TaskVO.class);
        assertEquals(task.getId(), vo.id);
        assertEquals("value", vo.subject);
        // Enum values appear in the value object by their names, here deferred and low.
        assertEquals("deferred", vo.status);
        assertEquals("low", vo.priority);
        assertTrue(vo.isPersistent);
        // The priority changed after store, so the value object reports the task as changed.
        assertTrue(vo.isChanged);
        // The creator appears as a plain id field holding anna's user id.
        assertEquals(f.anna.getId(), vo.userByCreatedBy__id);
        assertEquals(task.getCreationTime(), vo.creationTime);
        assertSame(task, task.getAdapter(Task.class));
        assertNull(task.getAdapter(String.class));
    }

    @Test
    public void enumerationValuesComeFromTheirClasses() {
        // The manager hands back the very collection that the TaskStatus class holds.
        assertSame(TaskStatus.getEnumValues(), f.manager.getRuntimeEnumValues(
                connection.getRepositoryDescriptor().getEnumDescriptor("TaskStatus")));
    }
}
