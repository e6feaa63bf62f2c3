/*
 * Gives one object record a per-connection view: reads and writes attribute values, follows and
 * edits relation links, and turns the record into other forms. Names are checked against the
 * record's class descriptor, and relation and role names are resolved through the repository
 * descriptor before the call reaches the role-descriptor overloads. Those overloads work on the
 * shared record through linked, link, unlink and unlinkAll. Linked records come back wrapped by
 * this object's connection. Storing hands over the enclosed model instance, and getAdapter builds
 * value objects by reflection from the record's fields and links.
 */
package com.belmemex.objectmanager;

import com.belmemex.core.log.Log;
import com.belmemex.models.base.AObject;
import com.belmemex.models.base.DynamicSpace;
import com.belmemex.repository.ObjectId;
import com.belmemex.repository.runtime.IAttributeDescriptor;
import com.belmemex.repository.runtime.IClassDescriptor;
import com.belmemex.repository.runtime.IRelationDescriptor;
import com.belmemex.repository.runtime.IRepositoryDescriptor;
import com.belmemex.repository.runtime.IRoleDescriptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

//-----------------------------------------------------------------------------
class StoredObject implements IObject {
  /**
   * The record a model instance encloses: the shared data of the object, seen through one
   * connection. Relation calls name the relation first and then the role at the far end.
   */
  private final ObjectData data;
  /**
   * Wraps each linked record into an IObject for the relation getters, and saves the model in
   * store.
   */
  private final Connection connection;
  /**
   * Returned by getAdapter ahead of any other match and handed to the connection in store.
   */
  private final AObject model;

  StoredObject(ObjectData data, Connection connection, AObject model) {
    this.data = data;
    this.connection = connection;
    this.model = model;
  }

  ObjectData getData() {
    return data;
  }

  public ObjectId getId() {
    return data.id;
  }

  public boolean isPersistent() {
    return data.persistent;
  }

  public boolean isChanged() {
    return data.changed;
  }

  public String toString() {
    return data.classDescriptor.getName() + "[" + data.id + "]";
  }

  public IRepositoryDescriptor getRepositoryDescriptor() {
    return data.classDescriptor.getRepositoryDescriptor();
  }

  public IClassDescriptor getClassDescriptor() {
    return data.classDescriptor;
  }

  public IConnection getConnection() {
    return connection;
  }

  public Object getProperty(String attributeName) {
    // The name goes through the class descriptor first, so a name the class lacks throws
    // IllegalArgumentException instead of reading an absent entry.
    return data.properties.get(attribute(attributeName).getName());
  }

  public void setProperty(String attributeName, Object value) {
    data.properties.put(attribute(attributeName).getName(), value);
    // Marks the record changed on every call, even when the value put is the one already held.
    data.changed = true;
  }

  public Object getProperty(IAttributeDescriptor attributeDescriptor) {
    // Only the descriptor's name is used, so a descriptor from another class is checked again
    // against this record's class and throws if that class has no attribute of the name.
    return getProperty(attributeDescriptor.getName());
  }

  public void setProperty(IAttributeDescriptor attributeDescriptor, Object value) {
    setProperty(attributeDescriptor.getName(), value);
  }

  /**
   * Validates an attribute name against this record's class and throws IllegalArgumentException
   * when the class has no attribute of that name.
   */
  private IAttributeDescriptor attribute(String name) {
    IAttributeDescriptor attribute = data.classDescriptor.getAttributeDescriptor(name);
    if (attribute == null) {
      throw new IllegalArgumentException(data.classDescriptor.getName() + " has no attribute " + name);
    }
    return attribute;
  }

  public IObject getObjectByRelation(String relationName, String roleName) {
    return getObjectByRelation(role(relationName, roleName));
  }

  public IObject getObjectByRelation(IRoleDescriptor roleDescriptor) {
    List linked = data.linked(roleDescriptor);
    // Only the first linked record counts; an empty role yields null, not an exception.
    return linked.isEmpty() ? null : connection.wrap((ObjectData) linked.get(0));
  }

  public void setObjectByRelation(String relationName, String roleName, IObject value) {
    setObjectByRelation(role(relationName, roleName), value);
  }

  public void setObjectByRelation(IRoleDescriptor roleDescriptor, IObject value) {
    // Clears every link in the role before adding the new one, so a call with null just empties
    // the role.
    data.unlinkAll(roleDescriptor);
    if (value != null) {
      addObjectByRelation(roleDescriptor, value);
    }
  }

  /**
   * A copy, so the caller may change the relation while it loops.
   */
  public Collection getObjectsByRelation(String relationName, String roleName) {
    return getObjectsByRelation(role(relationName, roleName));
  }

  public Collection getObjectsByRelation(IRoleDescriptor roleDescriptor) {
    // Builds a new list on each call, wrapping each linked record in the order that linked gives.
    List result = new ArrayList();
    for (Iterator i = data.linked(roleDescriptor).iterator(); i.hasNext();) {
      result.add(connection.wrap((ObjectData) i.next()));
    }
    return result;
  }

  public void addObjectByRelation(String relationName, String roleName, IObject value) {
    addObjectByRelation(role(relationName, roleName), value);
  }

  public void addObjectByRelation(IRoleDescriptor roleDescriptor, IObject value) {
    // The value must adapt to StoredObject, because its record, not the wrapper, is what gets
    // linked.
    data.link(roleDescriptor, dataOf(value));
  }

  public void removeObjectByRelation(String relationName, String roleName, IObject value) {
    removeObjectByRelation(role(relationName, roleName), value);
  }

  public void removeObjectByRelation(IRoleDescriptor roleDescriptor, IObject value) {
    data.unlink(roleDescriptor, dataOf(value));
  }

  public void removeAllObjectsByRelation(String relationName, String roleName) {
    removeAllObjectsByRelation(role(relationName, roleName));
  }

  public void removeAllObjectsByRelation(IRoleDescriptor roleDescriptor) {
    data.unlinkAll(roleDescriptor);
  }

  private IRoleDescriptor role(String relationName, String roleName) {
    // An unknown relation and an unknown role both end in the same IllegalArgumentException; the
    // shown RelationDescriptor.getRole also accepts a class id in place of a role name.
    IRelationDescriptor relation = getRepositoryDescriptor().getRelation(relationName);
    IRoleDescriptor role = relation == null ? null : relation.getRole(roleName);
    if (role == null) {
      throw new IllegalArgumentException("no role " + roleName + " in relation " + relationName);
    }
    return role;
  }

  /**
   * The role that a name of the form role + "By" + relation names, as "dsListBySpaces"; null if
   * there is none.
   */
  static IRoleDescriptor role(IRepositoryDescriptor repository, String name) {
    // The split is made at the first "By". For "dsListBySpaces" it is found at 6, so the relation
    // is substring(8), "Spaces", and the role is substring(0, 6), "dsList". A role name that
    // itself contains "By" would be cut at that earlier point.
    int by = name.indexOf("By");
    IRelationDescriptor relation = by < 0 ? null : repository.getRelation(name.substring(by + 2));
    return relation == null ? null : relation.getRole(name.substring(0, by));
  }

  static ObjectData dataOf(IObject object) {
    // Throws NullPointerException for an object whose getAdapter gives null for StoredObject.
    return ((StoredObject) object.getAdapter(StoredObject.class)).data;
  }

  public void share(DynamicSpace space) {
    // Sharing is a link in role dsList of relation Spaces; getDynamicSpaces reads back that same
    // role.
    addObjectByRelation("Spaces", "dsList", space);
  }

  public void share(Collection spaces) {
    for (Iterator i = spaces.iterator(); i.hasNext();) {
      // Each element is cast in turn, so an element that is not a DynamicSpace throws partway and
      // leaves the spaces before it linked.
      share((DynamicSpace) i.next());
    }
  }

  public Collection getDynamicSpaces() {
    return getObjectsByRelation("Spaces", "dsList");
  }

  public void doBeforeStore() {
  }

  public void doBeforeDelete(boolean deleteFromDynamicSpaces) {
  }

  public void store() {
    // The connection receives the model instance, not this wrapper.
    connection.store(model);
  }

  /**
   * The model instance or this record for a type they are; for the class's value-object class a
   * value object filled from the attributes, the flags and the ids of one-valued roles.
   */
  public Object getAdapter(Class adapterClass) {
    // Checked in order: the model instance first, then this record, then only the class's
    // value-object class; any other class yields null.
    if (adapterClass.isInstance(model)) {
      return model;
    }
    if (adapterClass.isInstance(this)) {
      return this;
    }
    if (adapterClass != data.classDescriptor.getJavaVoClass()) {
      return null;
    }
    try {
      // Needs a no-argument constructor; any reflection failure here or in set is wrapped into
      // IllegalStateException below.
      Object vo = adapterClass.getDeclaredConstructor().newInstance();
      // Only public fields, including inherited ones, are filled.
      Field[] fields = adapterClass.getFields();
      for (int i = 0; i < fields.length; i++) {
        String name = fields[i].getName();
        Object value = null;
        // Reserved names win over attributes, and attributes win over "__id" fields.
        if (name.equals("id")) {
          value = data.id;
        } else if (name.equals("isPersistent")) {
          value = Boolean.valueOf(data.persistent);
        } else if (name.equals("isChanged")) {
          value = Boolean.valueOf(data.changed);
        } else if (data.classDescriptor.getAttributeDescriptor(name) != null) {
          value = data.properties.get(name);
          // Enum values are stored in the value object as their names.
          value = value instanceof IEnumValue ? ((IEnumValue) value).getName() : value;
        } else if (name.endsWith("__id")) {
          // For a field "dsListBySpaces__id", dropping the 4-character suffix leaves
          // "dsListBySpaces", which resolves to role dsList of relation Spaces. The id is set only
          // when the role is one-valued and has a link, and then it is the first linked record's
          // id.
          IRoleDescriptor role = role(getRepositoryDescriptor(), name.substring(0, name.length() - 4));
          if (role != null && ObjectData.isOneValued(role) && !data.linked(role).isEmpty()) {
            value = ((ObjectData) data.linked(role).get(0)).id;
          }
        }
        // Null results are skipped, so the field keeps whatever the constructor left in it.
        if (value != null) {
          fields[i].set(vo, value);
        }
      }
      return vo;
    } catch (Exception e) {
      throw new IllegalStateException("can not fill " + adapterClass.getName(), e);
    }
  }

  public void dump(Log log) {
    throw new UnsupportedOperationException();
  }
}
//-----------------------------------------------------------------------------
