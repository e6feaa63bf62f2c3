/*
 * Drives the edit forms for tasks, notes and links the way a user would. open builds the form
 * class named by the model class's form descriptor, binds it to a FormDataController on a new or
 * selected object, and shows it. Tests then set control values as text, call save, and check three
 * things: the form state, the validation messages gathered by the listener, and what was stored
 * through the fixture's connection. The cases cover defaults, required fields, date parsing under
 * a foreign default locale, loading an existing object and per-group permissions.
 */
package com.belmemex.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belmemex.models.standard.Link;
import com.belmemex.models.standard.Note;
import com.belmemex.models.standard.Task;
import com.belmemex.models.standard.TaskPriority;
import com.belmemex.models.standard.TaskProgress;
import com.belmemex.models.standard.TaskStatus;
import com.belmemex.objectmanager.Fixture;
import com.belmemex.objectmanager.IConnection;
import com.belmemex.repository.runtime.IFormDescriptor;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class EditFormsTest {

    /**
     * Provides the manager connection, the space, and signIn for further users.
     */
    private final Fixture f;

    /**
     * The messages the form reports through its IModifyDataListener.
     */
    private final List messages = new ArrayList();

    /**
     * JUnit creates one instance per test method, so each test gets its own Fixture and an empty
     * message list, and the counts of stored objects start at zero.
     */
    public EditFormsTest() throws Exception {
        f = new Fixture();
    }

    /**
     * Opens a form the way the repository describes it, on a new object or on the one given.
     */
    private UIForm open(IConnection connection, Class modelClass, String formName, Object object) throws Exception {
        IFormDescriptor descriptor = connection.getRepositoryDescriptor().getClassDescriptor(modelClass)
                .getFormDescriptor(formName);
        // The form class comes from the descriptor and needs an accessible no-argument
        // constructor.
        UIForm form = (UIForm) descriptor.getFormClass().getDeclaredConstructor().newInstance();
        FormDataController controller = new FormDataController(connection, descriptor);
        // An existing object is selected on the controller before the form is bound; a new one is
        // created through the form further down, once the listener is in place.
        if (object != null) {
            controller.selectObject((com.belmemex.objectmanager.IObject) object);
        }
        form.setFormDataController(controller);
        form.addModifyDataListener(new IModifyDataListener() {
            public void modifyValue(UIComponent source) {
            }

            // Only validation messages are kept, in order; tests compare messages.toString(), so
            // any extra message changes the expected text.
            public void invalidValue(UIComponent source, String message) {
                messages.add(message);
            }

            public void reload() {
            }
        });
        if (object == null) {
            form.createNew();
        }
        // show comes last, after the controller, the listener and any new object are set, and
        // tests read controls only afterwards.
        form.show();
        return form;
    }

    private static UIInput input(UIForm form, String name) {
        // Throws ClassCastException if the named control is not a UIInput.
        return (UIInput) form.getControl(name);
    }

    private int count(Class modelClass) {
        // A null query with null parameters fetches all stored objects of the class, which lets a
        // count of 0 show that a failed save stored nothing.
        return f.connection.getCollectionByOql(modelClass, null, null).size();
    }

    @Test
    public void aNewTaskShowsItsDefaultsAndIsSavedWithTheControlsValues() throws Exception {
        UIForm form = open(f.connection, Task.class, "EditTaskForm", null);
        // A new task's controls show its defaults: submitted status, normal priority, zero
        // progress, a start date, and the fixture's signed-in user as owner.
        assertSame(TaskStatus.submitted, input(form, "statusControl").getValue());
        assertSame(TaskPriority.normal, input(form, "priorityControl").getValue());
        assertSame(TaskProgress.percent0, input(form, "progressControl").getValue());
        assertTrue(input(form, "startDateControl").getValue() instanceof Date);
        assertEquals("Anna Smith", input(form, "ownerControl").getValue());

        // The combo lists the statuses in their sort order, so index 0 is named submitted and
        // index 4, the last of five, is captioned Closed; names and captions differ in case.
        UIComboItem[] statuses = ((UICombo) form.getControl("statusControl")).getElements();
        assertEquals("submitted", statuses[0].getName());
        assertEquals("Closed", statuses[4].getCaption());

        // One week ahead: 86400000 ms per day times 7.
        Date due = new Date(System.currentTimeMillis() + 86400000L * 7);
        input(form, "subjectControl").setValue("Prepare the release");
        // The date is typed as English MEDIUM text, the form's own pattern, for example Dec 24,
        // 2026.
        input(form, "dueDateControl").setValue(DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH).format(due));
        input(form, "priorityControl").setValue("high");
        // The text "on" on the checkbox is stored as Boolean.TRUE, as checked below.
        input(form, "completeControl").setValue("on");
        form.save();

        assertEquals(UIForm.FORM_NORMAL_STATE, form.getFormState());
        // The task is found through its space, whose id is bound to $1; it is the only task stored
        // here.
        Task task = (Task) f.connection.getCollectionByOql(Task.class, "dsListBySpaces.id=$1",
                new Object[]{f.space.getId().toString()}).iterator().next();
        assertEquals("Prepare the release", task.getSubject());
        assertSame(TaskStatus.submitted, task.getStatus());
        assertSame(TaskPriority.high, task.getPriority());
        assertEquals(Boolean.TRUE, task.getComplete());
        // The dates are compared at day level, because the typed text carries no time of day while
        // due does.
        assertEquals(DateFormat.getDateInstance().format(due), DateFormat.getDateInstance().format(task.getDueDate()));
        assertEquals("Anna Smith", task.getCreatedByUserName());
    }

    @Test
    public void anEmptySubjectLeavesTheFormInErrorAndStoresNothing() throws Exception {
        UIForm form = open(f.connection, Task.class, "EditTaskForm", null);
        // Saving with no subject fails validation before anything is stored.
        form.save();
        assertEquals(UIForm.FORM_ERROR_STATE, form.getFormState());
        assertEquals("[The field \"Subject\" is required.]", messages.toString());
        assertEquals(0, count(Task.class));

        // Setting a value validates at once: a subject clears the error state without a save, and
        // emptying it brings the error back.
        input(form, "subjectControl").setValue("now named");
        assertEquals(UIForm.FORM_NORMAL_STATE, form.getFormState());
        input(form, "subjectControl").setValue("");
        assertEquals(UIForm.FORM_ERROR_STATE, form.getFormState());
    }

    @Test
    public void aDueDateIsCheckedAndParsedInTheFormsLanguageWhateverTheDefaultLocale() throws Exception {
        Locale defaultLocale = Locale.getDefault();
        // The default locale is JVM-wide, hence it is restored in finally; with GERMANY as
        // default, the form has to parse in its own language rather than the default one.
        Locale.setDefault(Locale.GERMANY);
        try {
            UIForm form = open(f.connection, Task.class, "EditTaskForm", null);
            input(form, "subjectControl").setValue("dated");
            input(form, "dueDateControl").setValue("someday");
            form.save();
            assertEquals(UIForm.FORM_ERROR_STATE, form.getFormState());
            // The message names the pattern the form expects, MMM d, y.
            assertEquals("[The field \"Due date\" must hold a date (MMM d, y).]", messages.toString());
            assertEquals(0, count(Task.class));

            // An English month abbreviation, which parses even though the default locale is
            // German.
            input(form, "dueDateControl").setValue("Dec 24, 2026");
            form.save();
            assertEquals(UIForm.FORM_NORMAL_STATE, form.getFormState());
            // Only one task exists, so the first of all tasks is the one just saved.
            Task task = (Task) f.connection.getCollectionByOql(Task.class, null, null).iterator().next();
            assertEquals("Dec 24, 2026", DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH).format(task.getDueDate()));
        } finally {
            Locale.setDefault(defaultLocale);
        }
    }

    @Test
    public void anExistingTaskShowsItsValues() throws Exception {
        // Priority is never set here, yet the form below shows normal, the same value a new task
        // gets.
        Task task = Task.newTaskInstance(f.connection);
        task.setSubject("Existing");
        task.setStatus(TaskStatus.inProgress);
        task.setComments("some words");
        task.store();
        UIForm form = open(f.connection, Task.class, "EditTaskForm", task);
        assertEquals("Existing", input(form, "subjectControl").getValue());
        assertSame(TaskStatus.inProgress, input(form, "statusControl").getValue());
        assertEquals("some words", input(form, "commentsControl").getValue());
        assertSame(TaskPriority.normal, input(form, "priorityControl").getValue());
    }

    @Test
    public void aGuestMayNotChangeTheTaskInputsWhileAManagerMay() throws Exception {
        Task task = Task.newTaskInstance(f.connection);
        task.setSubject("Guarded");
        task.store();
        // A second user signed into the space's guest group; the task is read through that user's
        // own connection, so that user's permissions apply.
        IConnection guest = f.signIn("gina", f.space.getGuestUserGroup());
        UIForm guestForm = open(guest, Task.class, "EditTaskForm", guest.getByObjectId(task.getId()));
        UIForm managerForm = open(f.connection, Task.class, "EditTaskForm", task);
        // The guest loses the inputs bound to the task while a label stays permitted; the
        // manager's connection keeps the inputs.
        assertFalse(guestForm.getControl("subjectControl").isPermited());
        assertFalse(guestForm.getControl("statusControl").isPermited());
        assertTrue(guestForm.getControl("label1").isPermited());
        assertTrue(managerForm.getControl("subjectControl").isPermited());
    }

    @Test
    public void aNoteIsSavedAndNeedsItsSubject() throws Exception {
        UIForm form = open(f.connection, Note.class, "EditNoteForm", null);
        // The note form's controls have generic names: textarea1 holds the text and edit1 the
        // subject, as the stored values below show.
        input(form, "textarea1").setValue("text of the note");
        form.save();
        assertEquals(UIForm.FORM_ERROR_STATE, form.getFormState());
        assertEquals(0, count(Note.class));

        input(form, "edit1").setValue("Minutes");
        form.save();
        Note note = (Note) f.connection.getCollectionByOql(Note.class, null, null).iterator().next();
        assertEquals("Minutes", note.getSubject());
        assertEquals("text of the note", note.getText());
    }

    @Test
    public void aLinkIsSavedOnlyWithAWellFormedUrl() throws Exception {
        UIForm form = open(f.connection, Link.class, "EditLinkForm", null);
        input(form, "nameControl").setValue("Home");
        // A malformed URL blocks the save even though the name is set.
        input(form, "urlControl").setValue("not a url");
        form.save();
        assertEquals(UIForm.FORM_ERROR_STATE, form.getFormState());
        assertEquals(0, count(Link.class));

        input(form, "urlControl").setValue("http://example.org/");
        // Both remaining fields are set before the second save, so that one save stores the name,
        // URL and description together.
        input(form, "descrControl").setValue("the home page");
        form.save();
        Link link = (Link) f.connection.getCollectionByOql(Link.class, null, null).iterator().next();
        assertEquals("http://example.org/", link.getUrl());
        assertEquals("the home page", link.getDescription());
    }
}
