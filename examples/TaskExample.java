/*
 * Runs one pass through the in-memory object manager: it builds a space with a user in its manager
 * group and signs that user in. It then opens the task edit form found through the repository,
 * prints the values a new task starts with, sets the subject and due date, and saves. Finally it
 * queries the tasks linked to the space and prints them.
 */
import com.belmemex.forms.FormDataController;
import com.belmemex.forms.UIForm;
import com.belmemex.forms.UIInput;
import com.belmemex.models.base.DynamicSpace;
import com.belmemex.models.base.User;
import com.belmemex.models.standard.Task;
import com.belmemex.objectmanager.IConnection;
import com.belmemex.objectmanager.ObjectManager;
import com.belmemex.repository.runtime.IFormDescriptor;

import java.util.Iterator;

/**
 * Creates a space with a manager user, signs in, saves a new task through EditTaskForm and lists
 * the space's tasks.
 */
public class TaskExample {

    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        ObjectManager manager = new ObjectManager();
        DynamicSpace space = manager.addDynamicSpace("Team", "The team's space", null);
        space.createDefaultUserGroups();
        User anna = space.addUser("anna", "secret");
        anna.setFullName("Anna Smith");
        anna.addUserGroup(space.getManagerUserGroup());
        anna.store();
        // getConnection returns null unless a user of that login name is found in the space with
        // an equal password, so a mismatch here fails at the next call.
        IConnection connection = manager.getConnection("anna", "secret", space);

        IFormDescriptor descriptor = connection.getRepositoryDescriptor().getClassDescriptor(Task.class)
                .getFormDescriptor("EditTaskForm");
        UIForm form = (UIForm) descriptor.getFormClass().getDeclaredConstructor().newInstance();
        form.setFormDataController(new FormDataController(connection, descriptor));
        form.createNew();
        form.show();
        System.out.println("New task: status " + value(form, "statusControl") + ", priority "
                + value(form, "priorityControl") + ", progress " + value(form, "progressControl")
                + ", owner " + value(form, "ownerControl"));

        ((UIInput) form.getControl("subjectControl")).setValue("Prepare the release");
        ((UIInput) form.getControl("dueDateControl")).setValue("Dec 24, 2026");
        form.save();

        System.out.println("Tasks in " + space.getName() + ":");
        // The path goes through the role dsListBySpaces to each linked object's id, and $1 takes
        // the first parameter. The id is passed as a string because a value also matches when its
        // toString is equal.
        Iterator tasks = connection.getIteratorByOql(Task.class, "dsListBySpaces.id=$1",
                new Object[]{space.getId().toString()});
        while (tasks.hasNext()) {
            Task task = (Task) tasks.next();
            // %tF prints the date as year-month-day.
            System.out.println("- " + task.getSubject() + " (due " + String.format("%tF", task.getDueDate())
                    + "): status " + task.getStatus() + ", priority " + task.getPriority()
                    + ", created by " + task.getCreatedByUserName());
        }
        manager.shutdown();
    }

    private static Object value(UIForm form, String control) {
        return ((UIInput) form.getControl(control)).getValue();
    }
}
