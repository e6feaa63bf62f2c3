/*
 * Persistent object whose attributes and relations are read and written generically, either by
 * name or through repository descriptors. It reports its id, whether it is persistent or changed,
 * its class and repository descriptors, and the connection it belongs to. It can be shared into
 * dynamic spaces and offers hooks that run before storing and before deleting.
 */
package com.belmemex.objectmanager;

import com.belmemex.core.log.Log;
import com.belmemex.models.base.DynamicSpace;
import com.belmemex.repository.ObjectId;
import com.belmemex.repository.runtime.IAttributeDescriptor;
import com.belmemex.repository.runtime.IClassDescriptor;
import com.belmemex.repository.runtime.IRepositoryDescriptor;
import com.belmemex.repository.runtime.IRoleDescriptor;

import java.util.Collection;

//-----------------------------------------------------------------------------
public interface IObject {
  public ObjectId getId();
  public boolean isPersistent();
  public boolean isChanged();

  public String toString();
  
  public IRepositoryDescriptor getRepositoryDescriptor();
  public IClassDescriptor getClassDescriptor();
  
  public IConnection getConnection();
  
  // Property methods
  public Object getProperty(String attributeName);
  /**
   * Each property and relation accessor has a string form and a descriptor form; a relation is
   * named either by a relation name plus a role name or by a single IRoleDescriptor.
   */
  public void setProperty(String attributeName, Object value);
  public Object getProperty(IAttributeDescriptor attributeDescriptor);
  public void setProperty(IAttributeDescriptor attributeDescriptor, Object value);

  // Association methods
  public IObject getObjectByRelation(String relationName, String roleName);
  public IObject getObjectByRelation(IRoleDescriptor roleDescriptor);
  public void setObjectByRelation(String relationName, String roleName, IObject value);
  public void setObjectByRelation(IRoleDescriptor roleDescriptor, IObject value);
  /**
   * The get and set methods above handle one related object, while this method and the add and
   * remove methods below work with several related objects.
   */
  public Collection getObjectsByRelation(String relationName, String roleName);
  public Collection getObjectsByRelation(IRoleDescriptor roleDescriptor);
  public void addObjectByRelation(String relationName, String roleName, IObject value);
  public void addObjectByRelation(IRoleDescriptor roleDescriptor, IObject value);
  public void removeObjectByRelation(String relationName, String roleName, IObject value);
  public void removeObjectByRelation(IRoleDescriptor roleDescriptor, IObject value);
  public void removeAllObjectsByRelation(String relationName, String roleName);
  public void removeAllObjectsByRelation(IRoleDescriptor roleDescriptor);

  // Sharing methods
  public void share(DynamicSpace space);
  /**
   * Collection overload of share that shares the object into several dynamic spaces in one call.
   */
  public void share(Collection spaces);
  
  public Collection getDynamicSpaces();
  // Store & delete methods
  public void doBeforeStore();
  public void doBeforeDelete(boolean deleteFromDynamicSpaces);
  public void store();
  
  public Object getAdapter(Class adapterClass);
  
  // Debugging
  public void dump(Log log);
}
//-----------------------------------------------------------------------------
