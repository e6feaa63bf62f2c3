package com.belmemex.objectmanager;

import com.belmemex.repository.ObjectId;
import com.belmemex.repository.RoleCardinality;
import com.belmemex.repository.runtime.IClassDescriptor;
import com.belmemex.repository.runtime.IRoleDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//-----------------------------------------------------------------------------
class ObjectData {
  /**
   * The state of one object, shared by every connection that reads it; links are kept by the role
   * at the far end.
   */
  final ObjectId id;
  final IClassDescriptor classDescriptor;
  /**
   * Properties are keyed by name.
   */
  final Map properties = new HashMap();
  final Map links = new HashMap();
  boolean persistent = false;
  /**
   * A new record counts as changed until it is stored.
   */
  boolean changed = true;

  ObjectData(ObjectId id, IClassDescriptor classDescriptor) {
    this.id = id;
    this.classDescriptor = classDescriptor;
  }

  /**
   * The objects linked at the role; the list is the live one.
   */
  List linked(IRoleDescriptor role) {
    // Reading a role for the first time adds an empty list under it to links.
    List list = (List) links.get(role);
    if (list == null) {
      list = new ArrayList();
      links.put(role, list);
    }
    return list;
  }

  /**
   * Links both ends; a one-valued end lets go of what it held before.
   */
  void link(IRoleDescriptor role, ObjectData other) {
    // Linking the same pair twice does nothing. ObjectData has no equals of its own, so contains
    // compares identity.
    if (!linked(role).contains(other)) {
      // A one-valued end drops its old partner first, and that partner loses its back link too.
      // For example, reassigning a one-valued owner removes the object from the old owner's list.
      if (isOneValued(role)) {
        unlinkAll(role);
      }
      if (isOneValued(role.getConnectedRole())) {
        other.unlinkAll(role.getConnectedRole());
      }
      linked(role).add(other);
      other.linked(role.getConnectedRole()).add(this);
      changed = other.changed = true;
    }
  }

  void unlink(IRoleDescriptor role, ObjectData other) {
    // Both ends are marked changed even when they were not linked.
    linked(role).remove(other);
    other.linked(role.getConnectedRole()).remove(this);
    changed = other.changed = true;
  }

  void unlinkAll(IRoleDescriptor role) {
    for (Iterator i = new ArrayList(linked(role)).iterator(); i.hasNext();) {
      unlink(role, (ObjectData) i.next());
    }
  }

  static boolean isOneValued(IRoleDescriptor role) {
    return role.getCardinality() == RoleCardinality.EXACTLY_ONE || role.getCardinality() == RoleCardinality.ZERO_OR_ONE;
  }

  /**
   * A property, or the id for the name "id".
   */
  Object value(String name) {
    // A property named "id" can never be read, because the id takes precedence.
    return "id".equals(name) ? id : properties.get(name);
  }
}
//-----------------------------------------------------------------------------
