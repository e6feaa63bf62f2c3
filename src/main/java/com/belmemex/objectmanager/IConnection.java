/*
 * Session against the object store that exposes the object manager, repository metadata,
 * permissions, dynamic space, user, language and string resources. It also offers OQL querying,
 * transactions, storing, deleting and creating objects, and change notification. Queries can be
 * built once with createOqlQuery or createDatasetQuery and then run repeatedly with different
 * parameter arrays, or they can be run directly from a class and a condition string.
 */
package com.belmemex.objectmanager;

import com.belmemex.models.base.DynamicSpace;
import com.belmemex.models.base.User;
import com.belmemex.repository.ObjectId;
import com.belmemex.repository.runtime.IClassDescriptor;
import com.belmemex.repository.runtime.ILanguageDescriptor;
import com.belmemex.repository.runtime.IRepositoryDescriptor;

import java.io.OutputStream;
import java.util.Collection;
import java.util.Iterator;

//-----------------------------------------------------------------------------
public interface IConnection {
  public IObjectManager getObjectManager();
  
  public IRepositoryDescriptor getRepositoryDescriptor();
  public IPermissionManager getPermissionManager();
  public DynamicSpace getDynamicSpace();
  public User getUser();
  public ILanguageDescriptor getLanguageDescriptor();
  public IStringResourceFactory getResourceFactory();
  
  public void dump(OutputStream outputStream);

  // Select queries support
  public OqlQuery createOqlQuery(IClassDescriptor classDescriptor, String condition);

  /**
   * Each way of naming the target (a Java class, a class descriptor or a prepared query) has a
   * Collection form here and an Iterator form below, and every form takes an Object[] of
   * parameters.
   */
  public Collection getCollectionByOql(Class objectClass, String condition, Object[] parameters);
  public Collection getCollectionByOql(IClassDescriptor classDescriptor, String condition, Object[] parameters);
  public Collection getCollectionByOql(OqlQuery query, Object[] parameters);

  public Iterator getIteratorByOql(Class objectClass, String condition, Object[] parameters);
  public Iterator getIteratorByOql(IClassDescriptor classDescriptor, String condition, Object[] parameters);
  public Iterator getIteratorByOql(OqlQuery query, Object[] parameters);


  /**
   * Unlike createOqlQuery, this also takes the column names, which the returned DatasetQuery
   * reports through getColumns.
   */
  public DatasetQuery createDatasetQuery(IClassDescriptor classDescriptor, String condition, String[] columns);

  public DatasetIterator getDatasetIteratorByOql(DatasetQuery query, Object[] parameters);
  
  // Methods for objects
  public IObject getByObjectId(ObjectId objectId);
  public void resetObject(IObject object);
  /**
   * Begin transaction
   */
  public void beginTransaction();
  /**
   * Commit transaction
   */
  public void commitTransaction();
  /**
   * Rollback transaction
   */
  public void rollbackTransaction();  

  public void store(IObject object);
  public void storeCollection(Collection objects);

  public void delete(IObject object);
  /**
   * The boolean selects whether the object is also deleted from its dynamic spaces;
   * IObject.doBeforeDelete takes a flag of the same name.
   */
  public void delete(IObject object, boolean deleteFromDynamicSpaces);
  public void deleteByObjectId(ObjectId objectId);
  public void deleteCollection(Collection objects);
  public void deleteByOql(OqlQuery query, Object[] parameters);

  public IObject newObjectInstance(Class objectClass);
  public IObject newObjectInstance(IClassDescriptor classDescriptor);

  // Changes observers
  public void addObjectChangeListener(IClassDescriptor classDescriptor, IObjectChangeListener objectChangeListener);
  /**
   * Removal takes only the listener, whereas addObjectChangeListener also takes the class
   * descriptor the listener is attached to.
   */
  public void removeObjectChangeListener(IObjectChangeListener objectChangeListener);

  public void registerChangesAwareConnector(IChangesAwareConnector changesAwareConnector);
  public void unregisterChangesAwareConnector();

  public boolean isOpened();
  public void close();
}
//-----------------------------------------------------------------------------
