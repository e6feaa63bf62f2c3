/*
 * Holds one enumeration's metadata: its value descriptors in file order and the Java class the
 * enum maps to.
 */
package com.belmemex.repository.runtime;

/**
 * Enumetration Beschreibung
 */
public class EnumDescriptor extends Descriptor implements IEnumDescriptor
{
    /**
     * File order; each value's own order number is kept apart in EnumValueDescriptor.
     */
    IEnumValueDescriptor[] values;
    Class                  javaClass;

    public IEnumValueDescriptor[] getEnumValues()
    {
        return values;
    }

    public IEnumValueDescriptor getEnumValueDescriptor(String name)
    {
        return (IEnumValueDescriptor) byName(values, name);
    }

    public Class getJavaClass()
    {
        return javaClass;
    }
}
