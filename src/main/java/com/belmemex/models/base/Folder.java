package com.belmemex.models.base;

import com.belmemex.core.log.Log;
import com.belmemex.objectmanager.IConnection;
import com.belmemex.repository.ObjectId;
import com.belmemex.repository.runtime.IClassDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Folder model object; its name and contained class name are stored as properties, and its parent,
 * subfolders and contained BObjects are kept through the "SubFolders" and "ObjectsInFolder"
 * relations.
 */
public class Folder extends AObject {
	private Map						removedUserRights	= new HashMap();

	/**
	 * Creates the instance through the connection.
	 */
	public static Folder newInstance(IConnection connection) {
	    return (Folder) connection.newObjectInstance(Folder.class);
	}

	public String getName() {
		return (String) getProperty("name");
	}

	public void setName(String name) {
		setProperty("name", name);
	}

	/**
	 * Specifies class<p>.
	 *
	 * @param containedClass the class
	 *
	 */
	public void setContainedClass(IClassDescriptor containedClass) {
		// Only the full class name is stored, so getContainedClass has to look the descriptor up
		// again from the repository; a null argument fails here.
		setProperty("className", containedClass.getFullName());
	}

	/**
	 * Returns the contained class, falling back to BObject if the stored class is unknown.
	 * @return the class descriptor
	 *
	 */
	public IClassDescriptor getContainedClass() {
		String className = (String) getProperty("className");
			
		// The stored name may be null or not known to the repository; only a found descriptor is
		// returned as is.
		IClassDescriptor cd = getRepositoryDescriptor().getClassDescriptor(className);
		if (cd != null) {
			return cd;
		}
		
		// Any unknown or unset class name falls back to the BObject descriptor, so this method
		// does not return null because of a bad stored name.
		return getRepositoryDescriptor().getClassDescriptor(BObject.class);
	}
	
	/**
	 * Returns parent folder.
	 * @return parent folder
	 *
	 */
	public Folder getParent() {
		return (Folder) getObjectByRelation("SubFolders", "parent");
	}
	
	/**
	 * Assigns folder to parent folder.
	 * @param parent the parent
	 *
	 */
	public void setParent(Folder parent) {
		setObjectByRelation("SubFolders", "parent", parent);
	}
	
	/**
	 * Returns subfolders.
	 * @return subfolders
	 *
	 */
	public Collection getChildren() {
		return getObjectsByRelation("SubFolders", "children");
	}
	
	/**
	 * Adds the subfolder.
	 * @param child the subfolder
	 *
	 */
	public void addChild(Folder child) {
		addObjectByRelation("SubFolders", "children", child);
	}
	
	/**
	 * Removes the subfolder.
	 * @param child the subfolder
	 *
	 */
	public void removeChild(Folder child) {
		removeObjectByRelation("SubFolders", "children", child);
	}
	
	/**
	 * Returns the BObjects.
	 * @return the BObjects
	 *
	 */
	public Collection getObjects() {
		return getObjectsByRelation("ObjectsInFolder", "objects");
	}
	
	/**
	 * Adds a BObject.
	 * @param object the BObject
	 *
	 */
	public void addObject(BObject object) {
		addObjectByRelation("ObjectsInFolder", "objects", object);
	}
	
	/**
	 * Removes a BObject.
	 * @param object the BObject
	 *
	 */
	public void removeObject(BObject object) {
		removeObjectByRelation("ObjectsInFolder", "objects", object);
	}

	/**
	 * Deletes this folder and all its subfolders. If 'objectsDeleting' is true the contained
	 * BObjects are deleted; otherwise they are removed from the folder and deleted only when
	 * no other folder contains them.
	 * @param objectsDeleting if it is true objects will be deleted too 
	 *
	 */
	public void delete(boolean objectsDeleting) {
		// Subfolders are deleted first, depth first, so each child's own objects are handled
		// before this folder is deleted from the connection.
		Collection folders = getChildren();
		for (Iterator iter = folders.iterator(); iter.hasNext();) {
			Folder subFolder = (Folder) iter.next();
			subFolder.delete(objectsDeleting);
		}

		Collection objects = getObjects();
		for (Iterator iter = objects.iterator(); iter.hasNext();) {
			BObject bObject = (BObject) iter.next();
			if (objectsDeleting) {
				bObject.delete(true);
			} else {
				// The object is removed from this folder before its folder count is checked, so a
				// count of zero means no other folder still holds it.
				removeObject(bObject);
				// Delete object if it's not used in other folders.
				if (bObject.getFolders().size() == 0) {
					bObject.delete(false);
				}
			}
		}
		// The folder itself is deleted last, after all of its children and contents have been
		// handled.
		getConnection().delete(this);
	}

	/**
	 * Gets full folder path in format: \Root\FolderName\FolderName.
	 * @return full path
	 *
	 */
	public String getFullPath() {
		// The path is built from this folder up to the root, with each parent's name put in front,
		// e.g. Root > Docs > A gives "\Root\Docs\A".
		String path = "\\" + getName();
		Folder parentFolder = getParent();
		// The loop stops only at a folder with no parent; a relation cycle would make it loop
		// forever.
		while (parentFolder != null) {
			path = "\\" + parentFolder.getName() + path;
			parentFolder = parentFolder.getParent();
		}
		return path;
	}
	
	/**
	 * Returns Folder by Id.
	 * @param oid folder identifier
	 * @return folder
	 *
	 */
	public Folder findFolderRecursivelyById(ObjectId oid) {
		// Depth-first search of descendants only; this folder's own id is never compared, so
		// searching for it returns null unless a descendant has the same id.
		Folder foundFolder = null;
		for (Iterator iter = getChildren().iterator(); iter.hasNext();) {
			Folder curFolder = (Folder) iter.next();
			// Assumes every child has a non-null id.
			if (curFolder.getId().equals(oid)) {
				foundFolder = curFolder;
				break;
			}
			foundFolder = curFolder.findFolderRecursivelyById(oid);
			if (foundFolder != null) {
				break;
			}
		}
		return foundFolder;
	}
	
	/**
	 * Returns the unique name of subfolder for the specified folder.
	 * @param folders collection of folders
	 * @return unique name
	 *
	 */
	public String generateUniqueName(Collection folders) {
		// A null collection is rejected, while an empty one gives the bare prefix.
		if (folders == null) {
			throw new IllegalArgumentException();
		}
		String prefix = getConnection().getResourceFactory().getString("FOLDER_DEFAULT_PREFIX_NAME");
		String someName = prefix;
		ArrayList names = new ArrayList();
		int i = 1;
		for (Iterator iter = folders.iterator(); iter.hasNext();) {
			Folder folder = (Folder) iter.next();
			names.add(folder.getName());
		}
		// The names are sorted so binarySearch can be used; a null name in the collection would
		// make the sort throw.
		Collections.sort(names);
		// Tries the prefix first, then prefix1, prefix2 and so on, e.g. with names {P, P1} the
		// result is P2. The comparison is case-sensitive, unlike isNameUnique.
		while (Collections.binarySearch(names, someName) >= 0) {
			someName = prefix + Integer.toString(i++);
		}
		return someName;
	}
	
	/**
	 * Determines whether name is unique among the folderList.
	 * @param name the name
	 * @param folderList the folderList
	 * @return <code>true</code> if name unique, otherwise <code>false</code>
	 *
	 */
	public boolean isNameUnique(String name, Collection folderList) {
		Iterator i = folderList.iterator();
		while(i.hasNext()) {
			Folder folder = (Folder) i.next();
			// This folder is skipped, so renaming a folder to its own current name still counts as
			// unique.
			if (!this.equals(folder)) {
				// The comparison ignores case, so "Docs" and "docs" clash; a folder with a null
				// name throws here.
				if (folder.getName().equalsIgnoreCase(name)) {
					return false;
				}
			}
		}
		return true;
	}

	public void dump(Log log) {

		// The parent and children are loaded only when debug logging is on.
		if (log.isDebugEnabled()) {

			Folder parent = getParent();
	
			StringBuffer buffer = new StringBuffer("Folder properties/relatives:\n")
				.append("Name = " + getName())
				.append('\n')
				.append("Id = " + getId())
				.append('\n')
				.append("Parent = " + parent)
				.append('\n')
				.append("Children :")
				.append('\n');
			
			for (Iterator i = getChildren().iterator(); i.hasNext(); ) {
				buffer.append(i.next()).append('\n');
			}
			
			log.debug(buffer.toString());
		}
	}

}
