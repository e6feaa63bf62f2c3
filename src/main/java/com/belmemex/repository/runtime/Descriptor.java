package com.belmemex.repository.runtime;

/**
 * Basis der Beschreibungen: Name und Titel. Das Repository kennt eine Sprache, so gilt der Titel
 * fuer jede.
 */
abstract class Descriptor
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

    /**
     * The descriptor of that name in the array, or null.
     */
    static Object byName(Object[] descriptors, String name)
    {
        for (int i = 0; i < descriptors.length; i++)
        {
            // A linear search; among duplicate names the first wins.
            if (((Descriptor) descriptors[i]).name.equals(name))
            {
                return descriptors[i];
            }
        }
        return null;
    }
}
