/*
 * Loads the standard repository description for each test instance and checks its lookups. These
 * cover classes by Java class, full name or object id, with typed attributes; enumerations matched
 * to their Java classes; relations with a role at each end; permission items; languages and
 * resource strings; and edit forms whose bodies must name every field of the form class. The last
 * test sets up a FormDescriptor by hand to show that a form without a body throws.
 */
package com.belmemex.repository.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belmemex.models.base.AObject;
import com.belmemex.models.base.Folder;
import com.belmemex.models.standard.Task;
import com.belmemex.models.standard.TaskProgress;
import com.belmemex.models.standard.TaskVO;
import com.belmemex.repository.ObjectId;
import com.belmemex.repository.RepositoryException;
import com.belmemex.repository.RoleCardinality;
import com.belmemex.repository.TypeDescriptor;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RepositoryDescriptorTest {

    private final IRepositoryDescriptor repository;

    public RepositoryDescriptorTest() throws RepositoryException {
        repository = RepositoryLoader.loadStandard();
    }

    @Test
    public void aClassIsFoundByJavaClassFullNameAndObjectIdWithInheritedAttributes() {
        IClassDescriptor task = repository.getClassDescriptor(Task.class);
        assertSame(task, repository.getClassDescriptor("com.belmemex.models.standard.Task"));
        // A class id is 32 lower-case hex characters.
        assertTrue(task.getId().matches("[0-9a-f]{32}"));
        // An ObjectId whose two parts are both the class id resolves to the class descriptor.
        assertSame(task, repository.getClassDescriptor(new ObjectId(task.getId(), task.getId())));
        assertEquals("Task", task.getName());
        assertEquals(TaskVO.class, task.getJavaVoClass());
        assertEquals("BObject", task.getParent().getName());
        assertTrue(repository.getClassDescriptor(AObject.class).isAssignableFrom(task));
        assertFalse(task.isAssignableFrom(repository.getClassDescriptor(Folder.class)));

        // Each attribute carries its type: creationTime is a datetime, while dueDate is a plain
        // date.
        assertEquals(TypeDescriptor.DATETIME, task.getAttributeDescriptor("creationTime").getType());
        assertEquals(TypeDescriptor.DATE, task.getAttributeDescriptor("dueDate").getType());
        assertSame(repository.getEnumDescriptor("TaskStatus"), task.getAttributeDescriptor("status").getEnum());
        assertTrue(task.getAttributeDescriptor("subject").isRequired());
        assertFalse(task.getAttributeDescriptor("comments").isRequired());
        // Task has no name attribute, which is also why ObjectsTest sees setProperty("name")
        // refused.
        assertNull(task.getAttributeDescriptor("name"));
        for (IAttributeDescriptor attribute : task.getAttributes()) {
            // The attribute name is the assertion message, so a failure says which attribute has
            // an empty caption.
            assertFalse(attribute.getName(), attribute.getCaption().isEmpty());
        }
    }

    @Test
    public void enumerationsHoldTheValuesAndOrdersOfTheirClasses() throws RepositoryException {
        IEnumDescriptor progress = repository.getEnumDescriptor(TaskProgress.class);
        // The descriptor has one value per entry in the class's enum map, and each value has the
        // order the class gives it.
        assertEquals(TaskProgress.getEnumValues().size(), progress.getEnumValues().length);
        for (IEnumValueDescriptor value : progress.getEnumValues()) {
            assertEquals(((TaskProgress) TaskProgress.getEnumValues().get(value.getName())).getOrder(), value.getOrder());
        }
        // Captions are display text, e.g. "100 %" for percent100.
        assertEquals("100 %", progress.getEnumValueDescriptor("percent100").getCaption());
    }

    @Test(expected = RepositoryException.class)
    public void aClassWithoutEnumerationIsRefused() throws RepositoryException {
        // Task has no enumeration, so asking for one throws.
        repository.getEnumDescriptor(Task.class);
    }

    @Test
    public void rolesAreFoundByNameOrClassIdAndConnectBothEnds() {
        IRelationDescriptor subFolders = repository.getRelation("SubFolders");
        IRoleDescriptor parent = subFolders.getRole("parent");
        IRoleDescriptor children = subFolders.getRole("children");
        // In SubFolders a folder has at most one parent and any number of children, and each role
        // links to the other.
        assertEquals(RoleCardinality.ZERO_OR_ONE, parent.getCardinality());
        assertEquals(RoleCardinality.MANY, children.getCardinality());
        assertSame(children, parent.getConnectedRole());

        IRelationDescriptor items = repository.getRelation("DiscussionItems");
        String discussionId = repository.getClassDescriptor("com.belmemex.models.standard.Discussion").getId();
        // A role is found either by its name or by the id of its class; an unknown name gives
        // null.
        assertSame(items.getRole("discussion"), items.getRole(discussionId));
        assertNull(items.getRole("nothing"));
    }

    @Test
    public void permissionItemsAreNamedByPermissionAndItem() {
        IPermissionDescriptor permission = repository.getPermission(Task.class);
        assertSame(permission, repository.getPermission("Task"));
        IPermissionItemDescriptor modify = permission.getPermissionItem(IPermissionItemDescriptor.MODIFY);
        // An item's string form is the permission name, a dot, then the item name, which is the
        // same key getPermissionItem takes.
        assertEquals("Task.Modify", modify.toString());
        assertSame(modify, repository.getPermissionItem("Task.Modify"));
        assertEquals(7, repository.getPermission("DynamicSpace").getPermissionItems().length);
    }

    @Test
    public void languageAndResourceStrings() {
        assertEquals("en", repository.getDefaultLanguage().getName());
        assertSame(repository.getDefaultLanguage(), repository.getLanguage("en"));
        // Without a language, the default language is used, giving "New folder", the prefix
        // FolderTest sees in generated names.
        assertEquals("New folder", repository.getResourceString("FOLDER_DEFAULT_PREFIX_NAME"));
        // Lookups are per language, and "Subject" has no entry in the default language.
        assertNull(repository.getResourceString("Subject", repository.getDefaultLanguage()));
    }

    @Test
    public void eachFormBodyHasAControlForEveryFieldOfItsClass() throws Exception {
        // Each pair holds a class's short name and the name of one of its forms.
        String[][] forms = {{"Task", "EditTaskForm"}, {"Note", "EditNoteForm"}, {"Link", "EditLinkForm"}};
        for (String[] form : forms) {
            IFormDescriptor descriptor = repository.getClassDescriptor("com.belmemex.models.standard." + form[0])
                    .getFormDescriptor(form[1]);
            // The body text is parsed as XML, and the name attributes of its top-level child
            // elements are collected.
            Element body = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(descriptor.getBody().toString().getBytes("UTF-8")))
                    .getDocumentElement();
            Set<String> names = new HashSet<String>();
            for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    names.add(((Element) n).getAttribute("name"));
                }
            }
            Field[] fields = descriptor.getFormClass().getDeclaredFields();
            // The count of distinct names must equal the form class's declared fields, and each
            // field name must be among them, so neither side has extras.
            assertEquals(form[1], fields.length, names.size());
            for (Field field : fields) {
                assertTrue(form[1] + "." + field.getName(), names.contains(field.getName()));
            }
        }
    }

    @Test(expected = RepositoryException.class)
    public void aMissingFormBodyIsARepositoryException() throws RepositoryException {
        // The name and form class are set directly; no body exists for this form, so getBody
        // throws.
        FormDescriptor form = new FormDescriptor();
        form.name = "NoForm";
        form.formClass = RepositoryDescriptorTest.class;
        form.getBody();
    }
}
