/*
 * Answers permission checks for the connection's user and changes the rights of users and groups.
 * Every check ends in isPermitted of an item descriptor, which merges the user's own rights with
 * those of each group and compares them by the item's toString. The class and name overloads first
 * look the item up through the repository. Grant, revoke and clear all go through setRight, which
 * removes the opposing rights through the owner's own calls, adds the new one and stores the
 * owner.
 */
package com.belmemex.objectmanager;

import com.belmemex.models.base.AObject;
import com.belmemex.models.base.User;
import com.belmemex.models.base.UserGroup;
import com.belmemex.models.base.UserRight;
import com.belmemex.repository.runtime.IPermissionDescriptor;
import com.belmemex.repository.runtime.IPermissionItemDescriptor;
import com.belmemex.repository.runtime.IRepositoryDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

//-----------------------------------------------------------------------------
class PermissionManager implements IPermissionManager {
  /**
   * An item is permitted when a right of the user, or of one of the user's groups, grants it and
   * none denies it. Rights name their item as IPermissionItemDescriptor.toString() does.
   */
  private final IConnection connection;

  PermissionManager(IConnection connection) {
    this.connection = connection;
  }

  public boolean isPermitted(String permissionName) {
    // If the repository gives null for the name, the answer is false.
    return isPermitted(connection.getRepositoryDescriptor().getPermissionItem(permissionName));
  }

  /**
   * False for an unknown item, and on a connection without a user.
   */
  public boolean isPermitted(IPermissionItemDescriptor permissionItemDescriptor) {
    User user = connection.getUser();
    if (user == null || permissionItemDescriptor == null) {
      return false;
    }
    // The list is a copy, so adding the groups' rights does not touch the user's own collection.
    List rights = new ArrayList(user.getUserRights());
    for (Iterator i = user.getUserGroups().iterator(); i.hasNext();) {
      rights.addAll(((UserGroup) i.next()).getUserRights());
    }
    boolean granted = false;
    for (Iterator i = rights.iterator(); i.hasNext();) {
      UserRight right = (UserRight) i.next();
      // Order does not matter: one matching right that is not TRUE, including one with a null
      // value, denies at once. With a user right TRUE and a group right FALSE for the same item,
      // the result is false. With no matching right at all, it is also false.
      if (permissionItemDescriptor.toString().equals(right.getPermissionItem())) {
        if (!Boolean.TRUE.equals(right.getIsPermitted())) {
          return false;
        }
        granted = true;
      }
    }
    return granted;
  }

  public boolean isPermitted(Class objectClass, String permissionName) {
    // A class without a permission gives a null item and so false, unlike
    // FormDataController.canCreateNew, which lets such a class create.
    return isPermitted(item(connection.getRepositoryDescriptor().getPermission(objectClass), permissionName));
  }

  public boolean isPermitted(String classFullName, String permissionName) {
    IRepositoryDescriptor repository = connection.getRepositoryDescriptor();
    return isPermitted(item(repository.getPermission(repository.getClassDescriptor(classFullName)), permissionName));
  }

  /**
   * The elements are item names such as "Task.Modify", or item descriptors.
   */
  public boolean isAllPermitted(Collection permissions) {
    // An empty collection counts as all permitted.
    for (Iterator i = permissions.iterator(); i.hasNext();) {
      if (!isPermitted(i.next().toString())) {
        return false;
      }
    }
    return true;
  }

  public void grant(User aclUser, IPermissionItemDescriptor permissionItemDescriptor) {
    setRight(aclUser, permissionItemDescriptor, Boolean.TRUE);
  }

  public void grant(User aclUser, Class objectClass, String permissionName) {
    grant(aclUser, item(connection.getRepositoryDescriptor().getPermission(objectClass), permissionName));
  }

  public void grant(UserGroup aclUserGroup, IPermissionItemDescriptor permissionItemDescriptor) {
    setRight(aclUserGroup, permissionItemDescriptor, Boolean.TRUE);
  }

  public void grant(UserGroup aclUserGroup, Class objectClass, String permissionName) {
    grant(aclUserGroup, item(connection.getRepositoryDescriptor().getPermission(objectClass), permissionName));
  }

  public void revoke(User aclUser, IPermissionItemDescriptor permissionItemDescriptor) {
    setRight(aclUser, permissionItemDescriptor, Boolean.FALSE);
  }

  public void revoke(UserGroup aclUserGroup, IPermissionItemDescriptor permissionItemDescriptor) {
    setRight(aclUserGroup, permissionItemDescriptor, Boolean.FALSE);
  }

  public void clearRights(User aclUser, IPermissionItemDescriptor permissionItemDescriptor) {
    setRight(aclUser, permissionItemDescriptor, null);
  }

  public void clearRights(UserGroup aclUserGroup, IPermissionItemDescriptor permissionItemDescriptor) {
    setRight(aclUserGroup, permissionItemDescriptor, null);
  }

  private static IPermissionItemDescriptor item(IPermissionDescriptor permission, String itemName) {
    return permission == null ? null : permission.getPermissionItem(itemName);
  }

  /**
   * Leaves the owner the one right given, or none for null, through the owner's own calls, and
   * stores the owner.
   */
  private static void setRight(AObject owner, IPermissionItemDescriptor item, Boolean permitted) {
    // Flag 0 stands for a denying right and 1 for a granting one. Grant removes only the denying
    // right, revoke only the granting one, and a null value removes both before nothing is added.
    for (int flag = 0; flag < 2; flag++) {
      boolean isPermitted = flag == 1;
      if (permitted == null || permitted.booleanValue() != isPermitted) {
        // Any owner that is not a User is cast to UserGroup.
        if (owner instanceof User) {
          ((User) owner).removeUserRight(item, isPermitted);
        } else {
          ((UserGroup) owner).removeUserRight(item, isPermitted);
        }
      }
    }
    if (permitted != null) {
      if (owner instanceof User) {
        ((User) owner).addUserRight(item, permitted.booleanValue());
      } else {
        ((UserGroup) owner).addUserRight(item, permitted.booleanValue());
      }
    }
    // Storing here makes each grant, revoke or clear persist without a further call.
    owner.store();
  }
}
//-----------------------------------------------------------------------------
