/*
 * Describes an enumeration with captions, its values as an array or looked up by name, and the
 * Java class behind it.
 */
package com.belmemex.repository.runtime;

/**
 * Enumetration Beschreibung
 */
public interface IEnumDescriptor
{
    public String                  getName();
    public String                  getCaption();
    public String                  getCaption(ILanguageDescriptor lang);
    public IEnumValueDescriptor[]  getEnumValues();
    public IEnumValueDescriptor    getEnumValueDescriptor(String name);
    public Class                   getJavaClass();
}
