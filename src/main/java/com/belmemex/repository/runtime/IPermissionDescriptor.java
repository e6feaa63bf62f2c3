/*
 * Collects the permission items for a class descriptor, with name and captions; items are returned
 * as an array or singly by name.
 */
package com.belmemex.repository.runtime;

/**
 * Eine Sammelstelle fuer Berechtigungsdaten
 */
public interface IPermissionDescriptor
{
    public String                   getName();
    public String                   getCaption();
    public String                   getCaption(ILanguageDescriptor lang);
    public IClassDescriptor         getClassDescriptor();
    public IPermissionItemDescriptor[] getPermissionItems();
    public IPermissionItemDescriptor getPermissionItem(String name);
}
