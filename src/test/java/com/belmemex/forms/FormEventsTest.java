/*
 * Checks that a form's XML body is wired to the form's own methods. Handler names given in
 * attributes such as onExecute, onApply, onSave, beforeCancel and beforeClose are called on the
 * FolderForm subclass, which records each call in a list. The descriptor helper builds a form
 * descriptor from an inline body. With it, a folder is created through an edit field and a
 * selection area, a failing store is simulated by overriding the controller, and a form without a
 * class still loads its labels and commands.
 */
package com.belmemex.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belmemex.forms.events.ApplyEvent;
import com.belmemex.models.base.Folder;
import com.belmemex.objectmanager.Fixture;
import com.belmemex.objectmanager.IConnection;
import com.belmemex.repository.runtime.IClassDescriptor;
import com.belmemex.repository.runtime.IFormDescriptor;
import com.belmemex.repository.runtime.ILanguageDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FormEventsTest {

    /**
     * A folder form of the test's own, whose handlers record that they ran.
     */
    public static class FolderForm extends UIForm {
        /**
         * Handler calls in the order they ran, compared as a string against the expected sequence;
         * the failure test adds its own markers to it too.
         */
        final List calls = new ArrayList();

        public void run() {
            calls.add("run");
        }

        public void applying(ApplyEvent event) {
            calls.add("apply " + event.getControl().getName());
        }

        public void saved() {
            calls.add("save");
        }

        public void cancelling() {
            calls.add("cancel");
        }

        public void closing() {
            calls.add("close");
        }
    }

    /**
     * The selection area sets the new folder's parent through the SubFolders relation, from the
     * parent's name. Only nameControl has an apply handler, so parentControl adds no entry.
     */
    private static final String BODY = "<form name=\"FolderForm\" onSave=\"saved\" beforeCancel=\"cancelling\""
            + " beforeClose=\"closing\">"
            + "<edit name=\"nameControl\" sourceAttribute=\"name\" onApply=\"applying\"/>"
            + "<selectionArea name=\"parentControl\" sourceAttribute=\"SubFolders.parent\"/>"
            + "<command name=\"runCommand\" caption=\"Run\" onExecute=\"run\"/>"
            + "</form>";

    @Test
    public void commandsApplyListenersEventsAndSelectionAreasRunTheFormsMethods() throws Exception {
        final IConnection connection = new Fixture().connection;
        Folder root = Folder.newInstance(connection);
        root.setName("Root");
        root.store();

        IFormDescriptor descriptor = descriptor(connection.getRepositoryDescriptor().getClassDescriptor(Folder.class), BODY);
        FolderForm form = new FolderForm();
        form.setFormDataController(new FormDataController(connection, descriptor));
        // The form works on a new folder; root, stored above, is the only folder so far.
        form.createNew();
        form.show();

        form.executeCommand("runCommand");
        ((UIInput) form.getControl("nameControl")).setValue("Child");
        ((UIInput) form.getControl("parentControl")).setValue("Root");
        form.save();
        form.cancel();
        form.close();

        // The command, apply, save, cancel and close handlers each ran once, in the order they
        // were triggered.
        assertEquals("[run, apply nameControl, save, cancel, close]", form.calls.toString());
        assertEquals(UIForm.FORM_NORMAL_STATE, form.getFormState());
        // There are two folders, root and the child saved by the form; the child's full path joins
        // the names with backslashes, giving \Root\Child.
        assertEquals(2, connection.getCollectionByOql(Folder.class, null, null).size());
        Folder child = (Folder) form.getIcebergObject();
        assertTrue(child.isPersistent());
        assertEquals("\\Root\\Child", child.getFullPath());
        assertEquals(root.getChildren().iterator().next(), child);
    }

    @Test
    public void aFailedStoreLeavesTheFormInTheErrorStateUntilAValueChanges() throws Exception {
        IConnection connection = new Fixture().connection;
        // One exception object, so the check below can demand that very instance in the form's
        // exception list.
        final RuntimeException failure = new IllegalStateException("disk full");
        FolderForm form = new FolderForm();
        form.setFormDataController(new FormDataController(connection,
                descriptor(connection.getRepositoryDescriptor().getClassDescriptor(Folder.class), BODY)) {
            // The first store throws. The "failed" marker in calls doubles as the flag, so any
            // later store reaches the real one.
            public void store() {
                if (!form.calls.contains("failed")) {
                    form.calls.add("failed");
                    throw failure;
                }
                super.store();
            }
        });
        // afterSaveHandle runs only after a store that succeeds, so "stored" appears only with the
        // second save.
        form.addFormChangeListener(new FormChangeListener(form) {
            public void beforeSaveHandle() {
            }

            public void afterSaveHandle() {
                ((FolderForm) form).calls.add("stored");
            }
        });
        form.createNew();
        ((UIInput) form.getControl("nameControl")).setValue("Child");
        form.save();

        // The onSave handler ran before the store failed, since save is recorded before failed;
        // the listener added nothing.
        assertEquals("[apply nameControl, save, failed]", form.calls.toString());
        assertEquals(UIForm.FORM_ERROR_STATE, form.getFormState());
        assertEquals(Arrays.asList(failure), form.getExceptionList());
        // The failed store leaves the new folder unsaved.
        assertFalse(form.getIcebergObject().isPersistent());

        ((UIInput) form.getControl("nameControl")).setValue("Child folder");
        // Changing the value ended the error state, so this save runs in full: apply, save, then
        // the real store and the listener's mark.
        form.save();
        assertEquals("[apply nameControl, save, failed, apply nameControl, save, stored]", form.calls.toString());
        assertTrue(form.getIcebergObject().isPersistent());
    }

    @Test
    public void aFormWithoutAClassLoadsItsLabelsAndCommands() throws Exception {
        // A descriptor with no class descriptor: the form has no data object, yet its labels and
        // commands still load and run.
        FolderForm form = new FolderForm();
        form.setFormDataController(new FormDataController(new Fixture().connection, descriptor(null,
                "<form name=\"FolderForm\" caption=\"Find\"><label name=\"findLabel\" caption=\"Find\"/>"
                + "<command name=\"runCommand\" caption=\"Run\" onExecute=\"run\"/></form>")));
        form.executeCommand("runCommand");

        assertEquals("Find", ((UILabel) form.getControl("findLabel")).getCaption().getCaption());
        assertEquals("[run]", form.calls.toString());
    }

    private static IFormDescriptor descriptor(final IClassDescriptor classDescriptor, final String body) {
        return new IFormDescriptor() {
            public String getName() {
                return "FolderForm";
            }

            public String getCaption() {
                return "Folder";
            }

            public String getCaption(ILanguageDescriptor lang) {
                return "Folder";
            }

            public IClassDescriptor getClassDescriptor() {
                return classDescriptor;
            }

            public StringBuffer getBody() {
                // A new StringBuffer on each call, so the body string shared by the tests is never
                // changed through it.
                return new StringBuffer(body);
            }

            public Class getFormClass() {
                return FolderForm.class;
            }
        };
    }
}
