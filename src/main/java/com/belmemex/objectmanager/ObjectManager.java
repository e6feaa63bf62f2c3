package com.belmemex.objectmanager;

import com.belmemex.models.base.DynamicSpace;
import com.belmemex.models.base.User;
import com.belmemex.repository.ObjectId;
import com.belmemex.repository.RepositoryException;
import com.belmemex.repository.runtime.IEnumDescriptor;
import com.belmemex.repository.runtime.ILanguageDescriptor;
import com.belmemex.repository.runtime.IRepositoryDescriptor;
import com.belmemex.repository.runtime.RepositoryLoader;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

//------------------------------------------------------------------------------
public class ObjectManager implements IObjectManager {
  /**
   * Holds the stored objects in memory for its lifetime, over the standard repository. Its own
   * connection has no user.
   */
  private final IRepositoryDescriptor repository;
  /**
   * The insertion order of LinkedHashMap makes queries return objects in the order they were first
   * stored. Storing again keeps their place.
   */
  private final Map storedObjects = new LinkedHashMap();
  private final Connection connection;

  public ObjectManager() throws RepositoryException {
    repository = RepositoryLoader.loadStandard();
    // This connection has no user, so PermissionManager refuses every item on it.
    connection = new Connection(this, null, null, repository.getDefaultLanguage());
  }

  Collection getStoredObjects() {
    // This is the live view. Storing or removing while iterating it throws
    // ConcurrentModificationException.
    return storedObjects.values();
  }

  ObjectData getStoredObject(ObjectId id) {
    return (ObjectData) storedObjects.get(id);
  }

  void putStoredObject(ObjectData data) {
    storedObjects.put(data.id, data);
  }

  void removeStoredObject(ObjectData data) {
    storedObjects.remove(data.id);
  }

  public IRepositoryDescriptor getRepositoryDescriptor() {
    return repository;
  }

  public Collection getDynamicSpaces() {
    // A null condition selects every space.
    return connection.getCollectionByOql(DynamicSpace.class, null, null);
  }

  public DynamicSpace getDynamicSpace(String name) {
    return DynamicSpace.getDynamicSpace(connection, name);
  }

  public DynamicSpace getDynamicSpace(ObjectId id) {
    return DynamicSpace.getDynamicSpace(connection, id);
  }

  /**
   * Creates and stores a space; with a parent id it is shared into that space.
   */
  public DynamicSpace addDynamicSpace(String name, String description, ObjectId parentId) {
    DynamicSpace space = DynamicSpace.newInstance(connection);
    space.setName(name);
    space.setDescription(description);
    if (parentId != null) {
      // The space is shared before it is stored, so the share is stored with it.
      space.share(getDynamicSpace(parentId));
    }
    space.store();
    return space;
  }

  /**
   * Deletes the space and, through its doBeforeDelete, what is shared in it.
   */
  public void dropDynamicSpace(DynamicSpace dynamicSpace) {
    connection.delete(dynamicSpace);
  }

  public void restore(DynamicSpace space, InputStream inputStream) {
    throw new UnsupportedOperationException();
  }

  public IConnection getConnection(String name, String password, DynamicSpace defaultSpace) {
    return getConnection(name, password, defaultSpace, null);
  }

  /**
   * Signs in the user of that login name shared in the space whose password is equal; anyone else
   * gets null. The locale picks the language of that name, else the default one.
   */
  public IConnection getConnection(String name, String password, DynamicSpace defaultSpace, String locale) {
    // The user is looked up in the given space only, so defaultSpace must not be null.
    User user = defaultSpace.getUserByLoginName(name);
    // A null password never signs in. Passwords must match exactly, including case.
    if (user == null || password == null || !password.equals(user.getPassword())) {
      return null;
    }
    // An unknown locale falls back to the default language.
    ILanguageDescriptor language = locale == null ? null : repository.getLanguage(locale);
    // Each sign-in gets a new connection, and all connections read the same stored data.
    return new Connection(this, StoredObject.dataOf(user), StoredObject.dataOf(defaultSpace),
        language == null ? repository.getDefaultLanguage() : language);
  }

  /**
   * The map that the enumeration's Java class gives from its static getEnumValues().
   */
  public Map getRuntimeEnumValues(IEnumDescriptor enumType) {
    try {
      // invoke(null) needs a static method. A missing method becomes IllegalStateException.
      return (Map) enumType.getJavaClass().getMethod("getEnumValues").invoke(null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("no values for " + enumType.getName(), e);
    }
  }

  public Integer getSequenceValue(String sequenceName) {
    throw new UnsupportedOperationException();
  }

  public File getBinariesFolder() {
    throw new UnsupportedOperationException();
  }

  public StringBuffer analyzeDatabaseBeforeUpdate(byte[] metadataBytes) {
    throw new UnsupportedOperationException();
  }

  public void updateDatabase(byte[] metadataBytes) {
    throw new UnsupportedOperationException();
  }

  /**
   * Drops every stored object.
   */
  public void shutdown() {
    // Open connections stay open but find nothing afterwards.
    storedObjects.clear();
  }
}
//------------------------------------------------------------------------------
