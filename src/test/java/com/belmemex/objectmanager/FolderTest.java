/*
 * Tests folder behaviour through a fresh Fixture connection. Each test instance builds its own
 * three-level tree, Root above Docs above Drafts, in the constructor, and JUnit creates a new
 * instance for every test method, so tests share no state. The helpers folder and task link an
 * item to its folder before storing it. The tests then check paths, child lists, lookups, unique
 * names, the contained class and the two delete modes.
 */
package com.belmemex.objectmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belmemex.models.base.BObject;
import com.belmemex.models.base.Folder;
import com.belmemex.models.standard.Note;
import com.belmemex.models.standard.Task;

import java.util.Arrays;

import org.junit.Test;

public class FolderTest {

    private final IConnection connection;
    private final Folder root;
    private final Folder docs;
    private final Folder drafts;

    public FolderTest() throws Exception {
        connection = new Fixture().connection;
        root = folder("Root", null);
        docs = folder("Docs", root);
        drafts = folder("Drafts", docs);
    }

    /**
     * Links to the parent before store, so the folder is stored already placed; a null parent
     * leaves a top-level folder, as Root and Other are.
     */
    private Folder folder(String name, Folder parent) {
        Folder folder = Folder.newInstance(connection);
        folder.setName(name);
        if (parent != null) {
            parent.addChild(folder);
        }
        folder.store();
        return folder;
    }

    /**
     * The subject is taken from the folder name, e.g. "in Docs", and the task joins the folder
     * before it is stored.
     */
    private Task task(Folder folder) {
        Task task = Task.newTaskInstance(connection);
        task.setSubject("in " + folder.getName());
        folder.addObject(task);
        task.store();
        return task;
    }

    @Test
    public void foldersFormATreeWithPathsAndContents() {
        // The path puts a backslash before each name from the top down, so Drafts under Docs under
        // Root gives \Root\Docs\Drafts; the Java literal doubles each backslash.
        assertEquals("\\Root\\Docs\\Drafts", drafts.getFullPath());
        assertEquals(docs, drafts.getParent());
        assertEquals(Arrays.asList(docs), root.getChildren());
        assertEquals(drafts, root.findFolderRecursivelyById(drafts.getId()));
        // The recursive search looks only below the folder it starts from, so asking Root for its
        // own id returns null.
        assertNull(root.findFolderRecursivelyById(root.getId()));

        Task task = task(docs);
        assertEquals(Arrays.asList(task), docs.getObjects());
        assertEquals(Arrays.asList(docs), task.getFolders());

        // Moving Drafts to Root updates both ends: Root now lists Docs and Drafts, and Docs lists
        // none.
        drafts.setParent(root);
        assertEquals(2, root.getChildren().size());
        assertEquals(0, docs.getChildren().size());
    }

    @Test
    public void namesAreMadeUniqueAndCheckedIgnoringCase() {
        // With no child named "New folder" the bare prefix comes back; once "New folder" and "New
        // folder1" exist, the next free suffix is 2.
        assertEquals("New folder", root.generateUniqueName(root.getChildren()));
        folder("New folder", root);
        folder("New folder1", root);
        assertEquals("New folder2", root.generateUniqueName(root.getChildren()));
        // The comparison ignores case, so "docs" clashes with Docs, while a folder checked against
        // its own name is not counted against itself.
        assertFalse(drafts.isNameUnique("docs", root.getChildren()));
        assertTrue(docs.isNameUnique("Docs", root.getChildren()));
    }

    @Test
    public void theContainedClassFallsBackToBObject() {
        // Until a contained class is set, the folder reports the BObject descriptor.
        assertEquals(BObject.class, root.getContainedClass().getJavaClass());
        root.setContainedClass(connection.getRepositoryDescriptor().getClassDescriptor(Task.class));
        assertEquals(Task.class, root.getContainedClass().getJavaClass());
    }

    @Test
    public void deletingWithObjectsDeletesTheTreeAndEverythingInIt() {
        Task inDrafts = task(drafts);
        Task inDocs = task(docs);
        // Deleting with true removes every descendant folder and every object they hold, not only
        // Root's direct contents.
        root.delete(true);
        assertNull(connection.getByObjectId(drafts.getId()));
        assertNull(connection.getByObjectId(inDrafts.getId()));
        assertNull(connection.getByObjectId(inDocs.getId()));
        assertNull(connection.getByObjectId(root.getId()));
    }

    @Test
    public void deletingWithoutObjectsKeepsWhatAnotherFolderHolds() {
        Task alone = task(drafts);
        Note shared = Note.newNoteInstance(connection);
        shared.setSubject("shared");
        drafts.addObject(shared);
        Folder other = folder("Other", null);
        other.addObject(shared);
        shared.store();

        // Deleting without objects still removes the task held only in Drafts, but the note that
        // Other also holds survives with Other as its only folder; Docs also leaves Root's child
        // list.
        docs.delete(false);
        assertNull(connection.getByObjectId(alone.getId()));
        assertNotNull(connection.getByObjectId(shared.getId()));
        assertEquals(Arrays.asList(other), shared.getFolders());
        assertEquals(0, root.getChildren().size());
    }
}
