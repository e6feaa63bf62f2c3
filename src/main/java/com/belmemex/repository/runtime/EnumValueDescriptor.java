/*
 * Holds one enum value's metadata: its order number and a back-link to its enumeration.
 */
package com.belmemex.repository.runtime;

/**
 * Enumation Element Beschreibung
 */
public class EnumValueDescriptor extends Descriptor implements IEnumValueDescriptor
{
    int             order;
    IEnumDescriptor enumDescriptor;

    public int getOrder()
    {
        return order;
    }

    public IEnumDescriptor getEnumDescriptor()
    {
        return enumDescriptor;
    }
}
