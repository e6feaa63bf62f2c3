/*
 * Describes a language by name and caption; the caption can itself be asked for in another
 * language.
 */
package com.belmemex.repository.runtime;

/**
 * Sprach Beschreibung
 */
public interface ILanguageDescriptor
{
    public String getName();
    public String getCaption();
    public String getCaption(ILanguageDescriptor lang);    
}
