/*
 * Holds the repository's top-level arrays and answers each lookup by scanning them in file order.
 * Name lookups go through byName, other lookups compare ids, full names or Java classes, and class
 * descriptors and permissions are compared by identity. Resource strings are kept per language
 * name, and hierarchy queries rely on ClassDescriptor's parent chain.
 */
package com.belmemex.repository.runtime;

import com.belmemex.repository.ObjectId;
import com.belmemex.repository.RepositoryException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Repository Beschreibung, von RepositoryLoader aus einer XML Datei gebaut.
 */
public class RepositoryDescriptor extends Descriptor implements IRepositoryDescriptor
{
    String                  version;
    String                  provider;
    IClassDescriptor[]      classes;
    IEnumDescriptor[]       enums;
    ILanguageDescriptor[]   languages;
    ILanguageDescriptor     defaultLanguage;
    IRelationDescriptor[]   relations;
    IPermissionDescriptor[] permissions;
    /**
     * Resource strings by language name, then by key.
     */
    Map                     resourceStrings = new HashMap();

    public String getVersion()
    {
        return version;
    }

    public String getProvider()
    {
        return provider;
    }

    /**
     * Compares against the full Java class name, not the short name.
     */
    public IClassDescriptor getClassDescriptor(String fullClassName)
    {
        for (int i = 0; i < classes.length; i++)
        {
            if (classes[i].getFullName().equals(fullClassName))
            {
                return classes[i];
            }
        }
        return null;
    }

    public IClassDescriptor getClassDescriptor(Class systemClass)
    {
        // Uses Class.getName.
        return getClassDescriptor(systemClass.getName());
    }

    public IClassDescriptor getClassDescriptorById(String id)
    {
        for (int i = 0; i < classes.length; i++)
        {
            if (classes[i].getId().equals(id))
            {
                return classes[i];
            }
        }
        return null;
    }

    public IClassDescriptor getClassDescriptor(ObjectId objectId)
    {
        // The object id's class-id string is matched against class ids, not names.
        return getClassDescriptorById(objectId.getClassIdStringValue());
    }

    public IClassDescriptor[] getClasses()
    {
        return classes;
    }

    public ILanguageDescriptor getDefaultLanguage()
    {
        return defaultLanguage;
    }

    /**
     * Java classes are compared by identity, and a miss throws INVALID_ENUM, unlike the by-name
     * overload, which returns null.
     */
    public IEnumDescriptor getEnumDescriptor(Class systemClass) throws RepositoryException
    {
        for (int i = 0; i < enums.length; i++)
        {
            if (enums[i].getJavaClass() == systemClass)
            {
                return enums[i];
            }
        }
        throw RepositoryException.generate("INVALID_ENUM", new String[]{systemClass.getName()});
    }

    public IEnumDescriptor getEnumDescriptor(String enumName)
    {
        return (IEnumDescriptor) byName(enums, enumName);
    }

    public IEnumDescriptor[] getEnums()
    {
        return enums;
    }

    public ILanguageDescriptor[] getLanguages()
    {
        return languages;
    }

    public ILanguageDescriptor getLanguage(String name)
    {
        return (ILanguageDescriptor) byName(languages, name);
    }

    public IReportDescriptor[] getReports()
    {
        return new IReportDescriptor[0];
    }

    public IReportDescriptor getReport(String reportFullName)
    {
        return null;
    }

    public IPermissionDescriptor[] getPermissions()
    {
        return permissions;
    }

    public IPermissionDescriptor getPermission(String permissionName)
    {
        return (IPermissionDescriptor) byName(permissions, permissionName);
    }

    public IPermissionDescriptor getPermission(Class systemClass)
    {
        return getPermission(getClassDescriptor(systemClass));
    }

    public IPermissionDescriptor getPermission(IClassDescriptor classDescriptor)
    {
        for (int i = 0; i < permissions.length; i++)
        {
            // The class descriptor is compared by identity, so it must be one of this repository's
            // own descriptors.
            if (permissions[i].getClassDescriptor() == classDescriptor)
            {
                return permissions[i];
            }
        }
        return null;
    }

    /**
     * Finds the item by its full name, as "Task.Modify", else the first item of that name.
     */
    public IPermissionItemDescriptor getPermissionItem(String itemName)
    {
        // A full-name match, such as "Task.Modify", returns at once even when a short-name match
        // was found earlier. A plain "Modify" matches no full name, so the first item named
        // Modify, in permission and item order, is returned.
        IPermissionItemDescriptor found = null;
        for (int i = 0; i < permissions.length; i++)
        {
            IPermissionItemDescriptor[] items = permissions[i].getPermissionItems();
            for (int j = 0; j < items.length; j++)
            {
                if (items[j].toString().equals(itemName))
                {
                    return items[j];
                }
                if (found == null && items[j].getName().equals(itemName))
                {
                    found = items[j];
                }
            }
        }
        return found;
    }

    public IImageListDescriptor getImageList()
    {
        return null;
    }

    public IRelationDescriptor[] getRelations()
    {
        return relations;
    }

    public IRelationDescriptor getRelation(String name)
    {
        return (IRelationDescriptor) byName(relations, name);
    }

    public IRelationDescriptor getRelationById(String id)
    {
        for (int i = 0; i < relations.length; i++)
        {
            if (relations[i].getId().equals(id))
            {
                return relations[i];
            }
        }
        return null;
    }

    public String getResourceString(String key)
    {
        // Uses the default language, which RepositoryLoader chooses.
        return getResourceString(key, defaultLanguage);
    }

    /**
     * Null for a key this language does not hold.
     */
    public String getResourceString(String key, ILanguageDescriptor langDescriptor)
    {
        // The language is looked up by its name; a language that has no strings gives null, just
        // like a missing key.
        Map strings = (Map) resourceStrings.get(langDescriptor.getName());
        return strings == null ? null : (String) strings.get(key);
    }

    public IClassDescriptor[] getDerivedClasses(IClassDescriptor classDescriptor)
    {
        List derived = new ArrayList();
        // Direct children only, found by identity of the parent.
        for (int i = 0; i < classes.length; i++)
        {
            if (classes[i].getParent() == classDescriptor)
            {
                derived.add(classes[i]);
            }
        }
        return (IClassDescriptor[]) derived.toArray(new IClassDescriptor[derived.size()]);
    }

    public IClassDescriptor[] getDeepDerivedClasses(IClassDescriptor classDescriptor)
    {
        List derived = new ArrayList();
        for (int i = 0; i < classes.length; i++)
        {
            // Every descendant at any depth, excluding the class itself, in classes order.
            if (classes[i] != classDescriptor && classDescriptor.isAssignableFrom(classes[i]))
            {
                derived.add(classes[i]);
            }
        }
        return (IClassDescriptor[]) derived.toArray(new IClassDescriptor[derived.size()]);
    }

    /**
     * The entry of the class itself, else of its nearest parent that has one.
     */
    public Object findObjectByClassDescriptor(Map<IClassDescriptor, Object[]> objects, IClassDescriptor classDescriptor)
    {
        // With only A in the map, a lookup for B, a child of A, returns A's entry. A key that is
        // present but mapped to null stops the walk and returns null.
        for (IClassDescriptor c = classDescriptor; c != null; c = c.getParent())
        {
            if (objects.containsKey(c))
            {
                return objects.get(c);
            }
        }
        return null;
    }

    public ClassLoader getClassLoader()
    {
        // Classes and resources resolve through the loader that loaded this descriptor class.
        return RepositoryDescriptor.class.getClassLoader();
    }
}
