/*
 * Looks up resource strings and captions through the connection's repository descriptor, and reads
 * the connection's language descriptor again on every call.
 */
package com.belmemex.objectmanager;

import com.belmemex.repository.runtime.IClassDescriptor;

//-----------------------------------------------------------------------------
class StringResourceFactory implements IStringResourceFactory {
  /**
   * The repository's strings and captions in the connection's language.
   */
  private final IConnection connection;

  StringResourceFactory(IConnection connection) {
    this.connection = connection;
  }

  public String getString(String propertyPath) {
    return connection.getRepositoryDescriptor().getResourceString(propertyPath, connection.getLanguageDescriptor());
  }

  public String getCaption(Class objectClass, String attributeName) {
    // The Java class is matched to a class descriptor, which the shown RepositoryDescriptor does
    // by the class's full name.
    return getCaption(connection.getRepositoryDescriptor().getClassDescriptor(objectClass), attributeName);
  }

  public String getCaption(IClassDescriptor classDescriptor, String attributeName) {
    // With the shown ClassDescriptor, an attribute name the class lacks gives null here and throws
    // NullPointerException.
    return classDescriptor.getAttributeDescriptor(attributeName).getCaption(connection.getLanguageDescriptor());
  }

  public String getCaption(Class objectClass) {
    return getCaption(connection.getRepositoryDescriptor().getClassDescriptor(objectClass));
  }

  public String getCaption(IClassDescriptor classDescriptor) {
    return classDescriptor.getCaption(connection.getLanguageDescriptor());
  }
}
//-----------------------------------------------------------------------------
