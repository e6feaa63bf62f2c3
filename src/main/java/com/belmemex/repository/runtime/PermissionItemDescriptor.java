package com.belmemex.repository.runtime;

/**
 * Ein Berechtigungs Element; toString nennt es eindeutig, z.B. "Task.Modify".
 */
public class PermissionItemDescriptor implements IPermissionItemDescriptor
{
    String                name;
    String                caption;
    IPermissionDescriptor permission;

    public String getName()
    {
        return name;
    }

    public String getCaption()
    {
        return caption;
    }

    public String getCaption(ILanguageDescriptor lang)
    {
        return caption;
    }

    /**
     * The form in which rights store the item.
     */
    public String toString()
    {
        return permission.getName() + "." + name;
    }
}
