/*
 * Holds one class's metadata, filled by RepositoryLoader, and answers lookups by scanning its
 * arrays in order. Hierarchy checks walk the parent chain. Hosted and opposite roles are worked
 * out again on each call from the repository's relations, so they reflect whatever relations the
 * repository holds at the time.
 */
package com.belmemex.repository.runtime;

import java.util.ArrayList;
import java.util.List;

/**
 * Klassen Beschreibung; die Attribute schliessen die der Elternklassen ein.
 */
public class ClassDescriptor extends Descriptor implements IClassDescriptor
{
    String                 id;
    String                 fullName;
    boolean                system;
    IClassDescriptor       parent;
    IRepositoryDescriptor  repository;
    Class                  javaClass;
    Class                  javaVoClass;
    /**
     * Parent attributes come first and then the class's own, so byName returns the parent's
     * attribute when both use one name.
     */
    IAttributeDescriptor[] attributes;
    IFormDescriptor[]      forms;

    public String getId()
    {
        return id;
    }

    public IAttributeDescriptor getAttributeDescriptor(String name)
    {
        return (IAttributeDescriptor) byName(attributes, name);
    }

    /**
     * Ids carry the declaring class's short name, so an inherited attribute is found here under
     * its parent's id.
     */
    public IAttributeDescriptor getAttributeDescriptorById(String id)
    {
        for (int i = 0; i < attributes.length; i++)
        {
            if (attributes[i].getId().equals(id))
            {
                return attributes[i];
            }
        }
        return null;
    }

    public IFormDescriptor getFormDescriptor(String name)
    {
        return (IFormDescriptor) byName(forms, name);
    }

    public IFormDescriptor[] getForms()
    {
        return forms;
    }

    public IAttributeDescriptor[] getAttributes()
    {
        return attributes;
    }

    public String getFullName()
    {
        return fullName;
    }

    public IClassDescriptor getParent()
    {
        return parent;
    }

    public String getTagTemplate()
    {
        return null;
    }

    public String getTagTemplate(ILanguageDescriptor lang)
    {
        return null;
    }

    public boolean isSystem()
    {
        return system;
    }

    /**
     * True for this class and the classes derived from it.
     */
    public boolean isAssignableFrom(IClassDescriptor classDescriptor)
    {
        // Walks up from the given class, comparing by identity. With B a child of A,
        // A.isAssignableFrom(B) is true and B.isAssignableFrom(A) is false.
        for (IClassDescriptor c = classDescriptor; c != null; c = c.getParent())
        {
            if (c == this)
            {
                return true;
            }
        }
        return false;
    }

    public IRepositoryDescriptor getRepositoryDescriptor()
    {
        return repository;
    }

    public Class getJavaVoClass()
    {
        return javaVoClass;
    }

    public Class getJavaClass()
    {
        return javaClass;
    }

    public IImageDescriptor getIcon8()
    {
        return null;
    }

    public IImageDescriptor getIcon16()
    {
        return null;
    }

    public IImageDescriptor getIcon32()
    {
        return null;
    }

    /**
     * The roles that objects of this class take in the relations.
     */
    public IRoleDescriptor[] getHostedRoles()
    {
        // Gives a new array on each call, in relation order; when both roles of a relation fit
        // this class, both are added, A before B.
        List roles = new ArrayList();
        IRelationDescriptor[] relations = repository.getRelations();
        for (int i = 0; i < relations.length; i++)
        {
            if (relations[i].getRoleA().getClassDescriptor().isAssignableFrom(this))
            {
                roles.add(relations[i].getRoleA());
            }
            if (relations[i].getRoleB().getClassDescriptor().isAssignableFrom(this))
            {
                roles.add(relations[i].getRoleB());
            }
        }
        return (IRoleDescriptor[]) roles.toArray(new IRoleDescriptor[roles.size()]);
    }

    public IRoleDescriptor getHostedRole(String name, String relationName)
    {
        // relationName must name an existing relation; a role whose class this class does not fit
        // yields null.
        IRoleDescriptor role = repository.getRelation(relationName).getRole(name);
        return role.getClassDescriptor().isAssignableFrom(this) ? role : null;
    }

    public IRoleDescriptor[] getOppositeRoles()
    {
        // The fresh array from getHostedRoles is rewritten in place, each entry replaced by the
        // role at its other end.
        IRoleDescriptor[] roles = getHostedRoles();
        for (int i = 0; i < roles.length; i++)
        {
            roles[i] = roles[i].getConnectedRole();
        }
        return roles;
    }

    public IRoleDescriptor getOppositeRole(String name, String relationName)
    {
        // Returns the named role itself, and only when the role connected to it fits this class.
        IRoleDescriptor role = repository.getRelation(relationName).getRole(name);
        return role.getConnectedRole().getClassDescriptor().isAssignableFrom(this) ? role : null;
    }
}
