/*
 * Serves one session over the object manager's shared map of object records. Each read wraps a
 * record in a fresh model instance whose enclosed object points back here, so connections see the
 * same data through different models. Queries are parsed and run by Query over the stored records.
 * Store and delete move records in and out of the manager's map, keep the persistent and changed
 * flags, and fire before and after events to listeners registered for the object's class or a
 * parent class.
 */
package com.belmemex.objectmanager;

import com.belmemex.models.base.AObject;
import com.belmemex.models.base.DynamicSpace;
import com.belmemex.models.base.User;
import com.belmemex.repository.ObjectId;
import com.belmemex.repository.runtime.IClassDescriptor;
import com.belmemex.repository.runtime.ILanguageDescriptor;
import com.belmemex.repository.runtime.IRepositoryDescriptor;
import com.belmemex.repository.runtime.IRoleDescriptor;
import com.belmemex.repository.util.UUID;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

//-----------------------------------------------------------------------------
class Connection implements IConnection {
  /**
   * Session of one user, or of none for the object manager's own connection. It hands out model
   * instances of its own over the data that the object manager holds.
   */
  private final ObjectManager manager;
  /**
   * Null on the object manager's own connection, so isPermitted of its PermissionManager is false
   * there for every item.
   */
  private final User user;
  private final DynamicSpace dynamicSpace;
  private final ILanguageDescriptor language;
  /**
   * Both helpers receive this from field initializers, which run before the constructor body, so
   * at that point manager, user, dynamicSpace and language are still null.
   */
  private final IPermissionManager permissionManager = new PermissionManager(this);
  private final IStringResourceFactory resourceFactory = new StringResourceFactory(this);
  /**
   * Pairs of class descriptor and listener, in the order they were added.
   */
  private final List listeners = new ArrayList();
  private boolean opened = true;

  Connection(ObjectManager manager, ObjectData user, ObjectData dynamicSpace, ILanguageDescriptor language) {
    this.manager = manager;
    this.language = language;
    // The user and space are wrapped here, so they are models of this connection over the records
    // the caller passed in.
    this.user = user == null ? null : (User) wrap(user);
    this.dynamicSpace = dynamicSpace == null ? null : (DynamicSpace) wrap(dynamicSpace);
  }

  ObjectManager getManager() {
    return manager;
  }

  /**
   * A new instance of the object's model class, enclosing a record of this connection.
   */
  AObject wrap(ObjectData data) {
    // Each call builds a new model, so two reads of one record give two instances sharing its
    // properties and links. The model class needs a no-argument constructor reachable here, else
    // an IllegalStateException is thrown.
    try {
      AObject model = (AObject) data.classDescriptor.getJavaClass().getDeclaredConstructor().newInstance();
      model.setEnclosedIObject(new StoredObject(data, this, model));
      return model;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("can not make an instance of " + data.classDescriptor.getFullName(), e);
    }
  }

  public IObjectManager getObjectManager() {
    return manager;
  }

  public IRepositoryDescriptor getRepositoryDescriptor() {
    return manager.getRepositoryDescriptor();
  }

  public IPermissionManager getPermissionManager() {
    return permissionManager;
  }

  public DynamicSpace getDynamicSpace() {
    return dynamicSpace;
  }

  public User getUser() {
    return user;
  }

  public ILanguageDescriptor getLanguageDescriptor() {
    return language;
  }

  public IStringResourceFactory getResourceFactory() {
    return resourceFactory;
  }

  public void dump(OutputStream outputStream) {
    throw new UnsupportedOperationException();
  }

  public OqlQuery createOqlQuery(IClassDescriptor classDescriptor, String condition) {
    return new Query(this, classDescriptor, condition);
  }

  public Collection getCollectionByOql(Class objectClass, String condition, Object[] parameters) {
    return getCollectionByOql(getRepositoryDescriptor().getClassDescriptor(objectClass), condition, parameters);
  }

  public Collection getCollectionByOql(IClassDescriptor classDescriptor, String condition, Object[] parameters) {
    return getCollectionByOql(createOqlQuery(classDescriptor, condition), parameters);
  }

  public Collection getCollectionByOql(OqlQuery query, Object[] parameters) {
    return query.queryCollection(parameters);
  }

  /**
   * Every overload resolves to a Query; the iterator runs over a list that is filled in full
   * before the first element is returned.
   */
  public Iterator getIteratorByOql(Class objectClass, String condition, Object[] parameters) {
    return getCollectionByOql(objectClass, condition, parameters).iterator();
  }

  public Iterator getIteratorByOql(IClassDescriptor classDescriptor, String condition, Object[] parameters) {
    return getCollectionByOql(classDescriptor, condition, parameters).iterator();
  }

  public Iterator getIteratorByOql(OqlQuery query, Object[] parameters) {
    return query.queryIterator(parameters);
  }

  public DatasetQuery createDatasetQuery(IClassDescriptor classDescriptor, String condition, String[] columns) {
    throw new UnsupportedOperationException();
  }

  public DatasetIterator getDatasetIteratorByOql(DatasetQuery query, Object[] parameters) {
    throw new UnsupportedOperationException();
  }

  public IObject getByObjectId(ObjectId objectId) {
    ObjectData data = manager.getStoredObject(objectId);
    // Null when no record of that id is stored; otherwise a fresh model, not one handed out
    // earlier.
    return data == null ? null : wrap(data);
  }

  public void resetObject(IObject object) {
    throw new UnsupportedOperationException();
  }

  public void beginTransaction() {
    throw new UnsupportedOperationException();
  }

  public void commitTransaction() {
    throw new UnsupportedOperationException();
  }

  public void rollbackTransaction() {
    throw new UnsupportedOperationException();
  }

  /**
   * Runs the model's doBeforeStore, stores the object, then the objects linked to it that were
   * never stored.
   */
  public void store(IObject object) {
    ObjectData data = StoredObject.dataOf(object);
    // The action is chosen before the flags change: INSERT on the first store, UPDATE after that.
    int action = data.persistent ? ObjectChangeEvent.UPDATE : ObjectChangeEvent.INSERT;
    // doBeforeStore runs ahead of the listeners, so they see what it changed.
    object.doBeforeStore();
    fireBefore(object, data, action);
    // Marking the record persistent before walking its links ends the recursion. With a new task A
    // linked to a new user B, store(A) stores B, and B's link back to A is skipped because A is
    // already persistent.
    data.persistent = true;
    data.changed = false;
    // Putting an existing record again keeps its place in the manager's LinkedHashMap, and with it
    // the order in which queries return it.
    manager.putStoredObject(data);
    fireAfter(object, data, action);

    // Keys and linked lists are copied, so links changed while a linked object is stored do not
    // break this iteration.
    for (Iterator roles = new ArrayList(data.links.keySet()).iterator(); roles.hasNext();) {
      for (Iterator i = new ArrayList(data.linked((IRoleDescriptor) roles.next())).iterator(); i.hasNext();) {
        ObjectData linked = (ObjectData) i.next();
        if (!linked.persistent) {
          store(wrap(linked));
        }
      }
    }
  }

  public void storeCollection(Collection objects) {
    for (Iterator i = objects.iterator(); i.hasNext();) {
      store((IObject) i.next());
    }
  }

  public void delete(IObject object) {
    delete(object, true);
  }

  /**
   * Runs the model's doBeforeDelete, then removes the object and unlinks it from every relation.
   * An object that is not stored has nothing to delete.
   */
  public void delete(IObject object, boolean deleteFromDynamicSpaces) {
    ObjectData data = StoredObject.dataOf(object);
    // A record never stored, or already deleted, is skipped with no hooks and no events, so a
    // second delete does nothing.
    if (data.persistent) {
      // deleteFromDynamicSpaces reaches only doBeforeDelete; the steps below are the same either
      // way.
      object.doBeforeDelete(deleteFromDynamicSpaces);
      fireBefore(object, data, ObjectChangeEvent.DELETE);
      // unlinkAll removes both ends, so every other record loses its link to this one before the
      // record leaves the map.
      for (Iterator roles = new ArrayList(data.links.keySet()).iterator(); roles.hasNext();) {
        data.unlinkAll((IRoleDescriptor) roles.next());
      }
      manager.removeStoredObject(data);
      data.persistent = false;
      fireAfter(object, data, ObjectChangeEvent.DELETE);
    }
  }

  public void deleteByObjectId(ObjectId objectId) {
    IObject object = getByObjectId(objectId);
    if (object != null) {
      delete(object);
    }
  }

  public void deleteCollection(Collection objects) {
    // The collection is copied, so deleting may change the given collection without breaking the
    // loop.
    for (Iterator i = new ArrayList(objects).iterator(); i.hasNext();) {
      delete((IObject) i.next());
    }
  }

  public void deleteByOql(OqlQuery query, Object[] parameters) {
    deleteCollection(query.queryCollection(parameters));
  }

  public IObject newObjectInstance(Class objectClass) {
    return newObjectInstance(getRepositoryDescriptor().getClassDescriptor(objectClass));
  }

  /**
   * A new object of the class, not stored yet, with an id of the class id and a new UUID.
   */
  public IObject newObjectInstance(IClassDescriptor classDescriptor) {
    // The record starts with persistent false and changed true and is not in the manager's map.
    // Queries and getByObjectId therefore do not find it until it is stored.
    return wrap(new ObjectData(new ObjectId(classDescriptor.getId(), UUID.generateUUIDHex()), classDescriptor));
  }

  public void addObjectChangeListener(IClassDescriptor classDescriptor, IObjectChangeListener objectChangeListener) {
    // The same listener may be added for several classes; each pair is kept.
    listeners.add(new Object[]{classDescriptor, objectChangeListener});
  }

  public void removeObjectChangeListener(IObjectChangeListener objectChangeListener) {
    for (Iterator i = listeners.iterator(); i.hasNext();) {
      // Matching is by identity, and every pair holding the listener is removed, whatever its
      // class.
      if (((Object[]) i.next())[1] == objectChangeListener) {
        i.remove();
      }
    }
  }

  /**
   * The listeners of the object's class and of its parents.
   */
  private List listenersOf(ObjectData data) {
    List result = new ArrayList();
    for (Iterator i = listeners.iterator(); i.hasNext();) {
      Object[] entry = (Object[]) i.next();
      // A listener added for a parent class also hears the events of its subclasses' objects.
      if (((IClassDescriptor) entry[0]).isAssignableFrom(data.classDescriptor)) {
        result.add(entry[1]);
      }
    }
    return result;
  }

  private void fireBefore(IObject object, ObjectData data, int action) {
    // listenersOf returns a new list, so listeners added or removed while events fire do not
    // change this round; each listener gets its own event object.
    for (Iterator i = listenersOf(data).iterator(); i.hasNext();) {
      ((IObjectChangeListener) i.next()).processBeforeChanging(new ObjectBeforeChangeEvent(this, object, action, true));
    }
  }

  private void fireAfter(IObject object, ObjectData data, int action) {
    for (Iterator i = listenersOf(data).iterator(); i.hasNext();) {
      ((IObjectChangeListener) i.next()).processAfterChanged(new ObjectAfterChangeEvent(this, object, action, true));
    }
  }

  public void registerChangesAwareConnector(IChangesAwareConnector changesAwareConnector) {
    throw new UnsupportedOperationException();
  }

  public void unregisterChangesAwareConnector() {
    throw new UnsupportedOperationException();
  }

  public boolean isOpened() {
    return opened;
  }

  public void close() {
    // Only the flag changes, and isOpened is what reports it.
    opened = false;
  }
}
//-----------------------------------------------------------------------------
