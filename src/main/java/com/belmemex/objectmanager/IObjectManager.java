/*
 * Top-level entry point that owns the repository metadata and the dynamic spaces, and opens
 * connections for a user name and password. It also provides runtime enum values, named sequence
 * values, the binaries folder, database updates and shutdown.
 */
package com.belmemex.objectmanager;

import com.belmemex.models.base.DynamicSpace;
import com.belmemex.repository.ObjectId;
import com.belmemex.repository.runtime.IEnumDescriptor;
import com.belmemex.repository.runtime.IRepositoryDescriptor;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.Map;

//------------------------------------------------------------------------------
public interface IObjectManager {
  public IRepositoryDescriptor getRepositoryDescriptor();
  public Collection getDynamicSpaces();
  public DynamicSpace getDynamicSpace(String name);
  /**
   * A space can be looked up by name or by ObjectId, and addDynamicSpace takes the ObjectId of the
   * parent space.
   */
  public DynamicSpace getDynamicSpace(ObjectId id);
  public DynamicSpace addDynamicSpace(String name, String description, ObjectId parentId);
  public void dropDynamicSpace(DynamicSpace dynamicSpace);
  public void restore(DynamicSpace space, InputStream inputStream);
  
  public IConnection getConnection(String name, String password, DynamicSpace defaultSpace);
  public IConnection getConnection(String name, String password, DynamicSpace defaultSpace, String locale);  
  
  public Map getRuntimeEnumValues(IEnumDescriptor enumType);
  
  public Integer getSequenceValue(String sequenceName);
    
  public File getBinariesFolder();
  
  // Database update methods
  public StringBuffer analyzeDatabaseBeforeUpdate(byte[] metadataBytes);
  public void updateDatabase(byte[] metadataBytes);

  public void shutdown();
}
//------------------------------------------------------------------------------
