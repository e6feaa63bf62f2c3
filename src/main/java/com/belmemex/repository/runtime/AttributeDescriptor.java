/*
 * Holds one attribute's metadata in package-private fields that RepositoryLoader fills, and
 * exposes them through getters only.
 */
package com.belmemex.repository.runtime;

import com.belmemex.repository.TypeDescriptor;

/**
 * Attribut Beschreibung; die Id ist "Klasse.Attribut" der deklarierenden Klasse.
 */
public class AttributeDescriptor extends Descriptor implements IAttributeDescriptor
{
    String           id;
    IEnumDescriptor  enumDescriptor;
    /**
     * The declaring class, so an attribute copied into a subclass still points at its parent.
     */
    IClassDescriptor classDescriptor;
    /**
     * 0 when the repository file gives no length.
     */
    int              length;
    TypeDescriptor   type;
    boolean          required;

    public String getId()
    {
        return id;
    }

    public IEnumDescriptor getEnum()
    {
        return enumDescriptor;
    }

    public IClassDescriptor getClassDescriptor()
    {
        return classDescriptor;
    }

    public int getLength()
    {
        return length;
    }

    public TypeDescriptor getType()
    {
        return type;
    }

    public boolean isRequired()
    {
        return required;
    }
}
