/*
 * Describes a repository class at runtime and links it to the rest of the model: its attributes
 * and forms, its parent class, the roles it hosts and those on the opposite side, its icons, its
 * repository descriptor and the Java classes behind it. Attributes can be listed as an array or
 * looked up singly by name or id, and forms by name.
 */
package com.belmemex.repository.runtime;

/**
 * Klassen Beschreibung
 */
public interface IClassDescriptor
{
    public String                    getId();
    public String                    getName();
    public String                    getCaption();    
    public String                    getCaption(ILanguageDescriptor lang);    
    public IAttributeDescriptor      getAttributeDescriptor(String name);
    public IAttributeDescriptor      getAttributeDescriptorById(String id);
    public IFormDescriptor           getFormDescriptor(String name);
    public IFormDescriptor[]         getForms();
    public IAttributeDescriptor[]    getAttributes();
    public String                    getFullName();    
    public IClassDescriptor          getParent();
    public String                    getTagTemplate();
    public String                    getTagTemplate(ILanguageDescriptor lang);
    public boolean                   isSystem();
    /**
     * Takes another class descriptor rather than a Java Class, so the check is made within the
     * repository model.
     */
    public boolean                   isAssignableFrom(IClassDescriptor classDescriptor);    
    public IRepositoryDescriptor     getRepositoryDescriptor();
    public Class                     getJavaVoClass();
    public Class                     getJavaClass();
    public IImageDescriptor getIcon8();
    public IImageDescriptor getIcon16();
    public IImageDescriptor getIcon32();    
    public IRoleDescriptor[]         getHostedRoles();    
    /**
     * Looks up one hosted role by both the role name and the relation name.
     */
    public IRoleDescriptor           getHostedRole(String name, String relationName); 
    public IRoleDescriptor[]         getOppositeRoles();
    public IRoleDescriptor           getOppositeRole(String name, String relationName);
}
