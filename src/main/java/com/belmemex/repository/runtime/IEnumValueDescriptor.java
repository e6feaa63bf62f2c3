/*
 * Describes one enumeration value with its name, captions and an order number, and links back to
 * its enumeration.
 */
package com.belmemex.repository.runtime;

/**
 * Enumation Element Beschreibung
 */
public interface IEnumValueDescriptor
{
    public String          getName();
    public String          getCaption();
    public String          getCaption(ILanguageDescriptor lang);
    public int             getOrder();
    public IEnumDescriptor getEnumDescriptor();
}
