package com.belmemex.forms;

import com.belmemex.objectmanager.IConnection;
import com.belmemex.objectmanager.IObject;
import com.belmemex.repository.runtime.IFormDescriptor;
import com.belmemex.repository.runtime.IPermissionDescriptor;
import com.belmemex.repository.runtime.IPermissionItemDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Form data controller over a connection and a form descriptor: holds the objects the form shows
 * and the current one.
 */
public class FormDataController implements IFormDataController {

	private IConnection connection;
	private IFormDescriptor formDescriptor;
	/**
	 * Objects are kept in the order they were selected, without duplicates. getObject and
	 * getObjectIndex index into this list.
	 */
	private List objects = new ArrayList();
	private IObject currentObject;

	public FormDataController(IConnection connection, IFormDescriptor formDescriptor) {
		this.connection = connection;
		this.formDescriptor = formDescriptor;
	}

	public int getFormStyle() {
		throw new UnsupportedOperationException();
	}

	public IConnection getConnection() {
		return connection;
	}

	public IFormDescriptor getFormDescriptor() {
		return formDescriptor;
	}

	public IObject getCurrentObject() {
		return currentObject;
	}

	public IObject getSelectedObject() {
		// The selected object is always the current one.
		return currentObject;
	}

	public IObject getObject(int index) {
		// An index out of range throws IndexOutOfBoundsException.
		return (IObject) objects.get(index);
	}

	/**
	 * Makes the object current, and adds it if the controller does not hold it yet.
	 */
	public void selectObject(IObject obj) {
		if (!objects.contains(obj)) {
			objects.add(obj);
		}
		currentObject = obj;
	}

	/**
	 * True when the user holds the Create item of the class's permission, or the class has none.
	 */
	public boolean canCreateNew() {
		IPermissionDescriptor permission = connection.getRepositoryDescriptor().getPermission(formDescriptor.getClassDescriptor());
		// A class without a permission is open to anyone. On a connection without a user an
		// existing permission is never granted.
		return permission == null || connection.getPermissionManager().isPermitted(
				permission.getPermissionItem(IPermissionItemDescriptor.CREATE));
	}

	public boolean canNavigate() {
		// Navigating needs at least two objects.
		return objects.size() > 1;
	}

	/**
	 * A new object of the form's class, shared into the connection's dynamic space and made current.
	 */
	public IObject createNew() {
		IObject object = connection.newObjectInstance(formDescriptor.getClassDescriptor());
		// The object is shared but not stored; store() does that. The object manager's own
		// connection has no space to share into.
		object.share(connection.getDynamicSpace());
		selectObject(object);
		return object;
	}

	public void store() {
		// This needs a current object; before createNew or selectObject it throws.
		currentObject.store();
	}

	public int getObjectsCount() {
		return objects.size();
	}

	public int getObjectIndex(IObject obj) {
		return objects.indexOf(obj);
	}

	public void dispose() {
		connection = null;
		formDescriptor = null;
		objects.clear();
		currentObject = null;
	}
}
