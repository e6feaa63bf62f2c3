/*
 * Describes one end of a relation: its cardinality, the class of the objects at that end, the
 * relation it belongs to and the role at the other end. The package-private fields are only read
 * here. Auto delete is always off, and the role is always visible in its class.
 */
package com.belmemex.repository.runtime;

/**
 * Role Beschreibung: ein Ende einer Relation, mit der Klasse der Objekte an diesem Ende.
 */
public class RoleDescriptor extends Descriptor implements IRoleDescriptor
{
    int                 cardinality;
    IClassDescriptor    classDescriptor;
    IRelationDescriptor relationDescriptor;
    IRoleDescriptor     connectedRole;

    public int getCardinality()
    {
        return cardinality;
    }

    public IClassDescriptor getClassDescriptor()
    {
        return classDescriptor;
    }

    public IRelationDescriptor getRelationDescriptor()
    {
        return relationDescriptor;
    }

    public IRoleDescriptor getConnectedRole()
    {
        return connectedRole;
    }

    public boolean isAutoDelete()
    {
        return false;
    }

    public boolean isVisibleInClass()
    {
        return true;
    }
}
