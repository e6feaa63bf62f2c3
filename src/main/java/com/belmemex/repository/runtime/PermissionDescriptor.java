package com.belmemex.repository.runtime;

/**
 * Eine Sammelstelle fuer Berechtigungsdaten
 */
public class PermissionDescriptor implements IPermissionDescriptor
{
    String                      name;
    String                      caption;
    IClassDescriptor            classDescriptor;
    IPermissionItemDescriptor[] items;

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
        for (int i = 0; i < items.length; i++)
        {
            if (items[i].getName().equals(name))
            {
                return items[i];
            }
        }
        return null;
    }
}
