package com.belmemex.repository.runtime;

/**
 * Sprach Beschreibung, der Name ist ein Locale Code wie "en".
 */
public class LanguageDescriptor implements ILanguageDescriptor
{
    String name;
    String caption;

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
}
