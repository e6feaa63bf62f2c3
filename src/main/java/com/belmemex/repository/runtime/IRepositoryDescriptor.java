/*
 * Serves as the root of the runtime model: from it a caller reaches the classes, enums, languages,
 * reports, permissions, relations and the image list, plus resource strings and a class loader.
 * Most descriptors can be listed as arrays or looked up one by one. Class descriptors are found by
 * full name, Java class, id or ObjectId, and permissions by name, Java class or class descriptor.
 */
package com.belmemex.repository.runtime;

import com.belmemex.repository.ObjectId;
import com.belmemex.repository.RepositoryException;

import java.util.Map;

/**
 * Repository Beschreibung
 */
public interface IRepositoryDescriptor
{
    public String                 getName();
    public String                 getCaption();
    public String                 getCaption(ILanguageDescriptor lang);
    public String                 getVersion();
    public String                 getProvider();
    public IClassDescriptor       getClassDescriptor(String fullClassName);
    public IClassDescriptor       getClassDescriptor(Class systemClass);
    public IClassDescriptor       getClassDescriptorById(String id);
    public IClassDescriptor       getClassDescriptor(ObjectId objectId);
    public IClassDescriptor[]     getClasses();
    public ILanguageDescriptor    getDefaultLanguage();
    /**
     * Unlike the enum lookup by name, this lookup by Java class is declared to throw
     * RepositoryException, so callers passing a class must handle it.
     */
    public IEnumDescriptor        getEnumDescriptor(Class systemClass)  throws RepositoryException;
    public IEnumDescriptor        getEnumDescriptor(String enumName);
    public IEnumDescriptor[]      getEnums();
    public ILanguageDescriptor[]  getLanguages(); 
    public ILanguageDescriptor    getLanguage(String name);
    public IReportDescriptor[]    getReports(); 
    public IReportDescriptor      getReport(String reportFullName);
    public IPermissionDescriptor[] getPermissions(); 
    public IPermissionDescriptor  getPermission(String permissionName);
    public IPermissionDescriptor  getPermission(Class systemClass);
    public IPermissionDescriptor  getPermission(IClassDescriptor classDescriptor);
    public IPermissionItemDescriptor getPermissionItem(String itemName);
    public IImageListDescriptor   getImageList();
    public IRelationDescriptor[]  getRelations();
    public IRelationDescriptor    getRelation(String name);
    public IRelationDescriptor    getRelationById(String id);
    /**
     * Resource text is looked up by key, either without a language or, in the next method, for a
     * given language descriptor.
     */
    public String                 getResourceString(String key);
    public String                 getResourceString(String key, ILanguageDescriptor langDescriptor);    
    public IClassDescriptor[]     getDerivedClasses(IClassDescriptor classDescriptor);
    public IClassDescriptor[]     getDeepDerivedClasses(IClassDescriptor classDescriptor);
    public Object                 findObjectByClassDescriptor(Map<IClassDescriptor,Object[]> objects, IClassDescriptor classDescriptor);
    public ClassLoader            getClassLoader();
}
