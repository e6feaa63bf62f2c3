/*
 * Looks up strings by property path, and captions for a class or for one of its attributes, with
 * the class named either as a Java class or as a class descriptor.
 */
package com.belmemex.objectmanager;

import com.belmemex.repository.runtime.IClassDescriptor;

//-----------------------------------------------------------------------------
public interface IStringResourceFactory {
  public String getString(String propertyPath);

  public String getCaption(Class objectClass, String attributeName);
  public String getCaption(IClassDescriptor classDescriptor, String attributeName);

  public String getCaption(Class objectClass);
  public String getCaption(IClassDescriptor classDescriptor);
}
//-----------------------------------------------------------------------------
