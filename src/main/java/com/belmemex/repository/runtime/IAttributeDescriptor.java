/*
 * Describes one attribute of a repository class at runtime, giving its id, name, captions, enum
 * descriptor, owning class descriptor, length, type and whether it is required.
 */
package com.belmemex.repository.runtime;

import com.belmemex.repository.TypeDescriptor;

/**
 * Attribut Beschreibung
 */
public interface IAttributeDescriptor
{    
    public String           getId();
    public String           getName();
    public String           getCaption();
    public String           getCaption(ILanguageDescriptor lang);
    public IEnumDescriptor  getEnum();
    public IClassDescriptor getClassDescriptor();
    public int              getLength();
    public TypeDescriptor   getType();
    public boolean          isRequired();
}
