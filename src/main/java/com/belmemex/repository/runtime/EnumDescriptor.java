package com.belmemex.repository.runtime;

/**
 * Enumetration Beschreibung
 */
public class EnumDescriptor implements IEnumDescriptor
{
    String                 name;
    String                 caption;
    IEnumValueDescriptor[] values;
    Class                  javaClass;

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

    public IEnumValueDescriptor[] getEnumValues()
    {
        return values;
    }

    public IEnumValueDescriptor getEnumValueDescriptor(String name)
    {
        for (int i = 0; i < values.length; i++)
        {
            if (values[i].getName().equals(name))
            {
                return values[i];
            }
        }
        return null;
    }

    public Class getJavaClass()
    {
        return javaClass;
    }
}
