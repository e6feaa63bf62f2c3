package com.belmemex.repository.runtime;

/**
 * Ein Berechtigungs Element; toString nennt es eindeutig, z.B. "Task.Modify".
 */
public class PermissionItemDescriptor extends Descriptor implements IPermissionItemDescriptor
{
    IPermissionDescriptor permission;

    /**
     * The form in which rights store the item.
     */
    public String toString()
    {
        // getPermissionItem in the repository matches this form before bare names.
        return permission.getName() + "." + name;
    }
}
