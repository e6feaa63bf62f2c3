/*
 * Holds the permission items that belong to one class, with lookup of an item by its short name.
 */
package com.belmemex.repository.runtime;

/**
 * Eine Sammelstelle fuer Berechtigungsdaten
 */
public class PermissionDescriptor extends Descriptor implements IPermissionDescriptor
{
    IClassDescriptor            classDescriptor;
    /**
     * Filled by RepositoryLoader in file order; byName returns the first item of a given name.
     */
    IPermissionItemDescriptor[] items;

    public IClassDescriptor getClassDescriptor()
    {
        return classDescriptor;
    }

    public IPermissionItemDescriptor[] getPermissionItems()
    {
        return items;
    }

    public IPermissionItemDescriptor getPermissionItem(String name)
    {
        return (IPermissionItemDescriptor) byName(items, name);
    }
}
