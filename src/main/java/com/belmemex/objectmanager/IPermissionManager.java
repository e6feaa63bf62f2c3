/*
 * Permission checks for the current session, plus administration of rights for users and user
 * groups. A permission can be named by a descriptor, by a plain name, or by a permission name
 * within a class that is given as a Class or as a full class name string.
 */
package com.belmemex.objectmanager;

import com.belmemex.models.base.User;
import com.belmemex.models.base.UserGroup;
import com.belmemex.repository.runtime.IPermissionItemDescriptor;

import java.util.Collection;

//-----------------------------------------------------------------------------
public interface IPermissionManager {  
  public boolean isPermitted(String permissionName);
  public boolean isPermitted(IPermissionItemDescriptor permissionItemDescriptor);
  public boolean isPermitted(Class objectClass, String permissionName);
  public boolean isPermitted(String classFullName, String permissionName);
  /**
   * Checks a collection of permissions together and returns a single boolean result.
   */
  public boolean isAllPermitted(Collection permissions);
  
  /**
   * Each grant form has a User variant and a UserGroup variant; revoke and clearRights accept only
   * permission item descriptors.
   */
  public void grant(User aclUser, IPermissionItemDescriptor permissionItemDescriptor);
  public void grant(User aclUser, Class objectClass, String permissionName);
  public void grant(UserGroup aclUserGroup, IPermissionItemDescriptor permissionItemDescriptor);
  public void grant(UserGroup aclUserGroup, Class objectClass, String permissionName);
  
  public void revoke(User aclUser, IPermissionItemDescriptor permissionItemDescriptor);
  public void revoke(UserGroup aclUserGroup, IPermissionItemDescriptor permissionItemDescriptor);

  public void clearRights(User aclUser, IPermissionItemDescriptor permissionItemDescriptor);
  public void clearRights(UserGroup aclUserGroup, IPermissionItemDescriptor permissionItemDescriptor);
}
//-----------------------------------------------------------------------------
