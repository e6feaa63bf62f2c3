package com.belmemex.repository.runtime;

/**
 * Enumation Element Beschreibung
 */
public class EnumValueDescriptor implements IEnumValueDescriptor
{
    String          name;
    String          caption;
    int             order;
    IEnumDescriptor enumDescriptor;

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

    public int getOrder()
    {
        return order;
    }

    public IEnumDescriptor getEnumDescriptor()
    {
        return enumDescriptor;
    }
}
