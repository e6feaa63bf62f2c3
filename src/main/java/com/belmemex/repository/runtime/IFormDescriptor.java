/*
 * Describes a form of a repository class with name, captions, owning class and form class; its
 * body is returned as a StringBuffer, and fetching it can throw RepositoryException.
 */
package com.belmemex.repository.runtime;

import com.belmemex.repository.RepositoryException;

/**
 * Formular Beschreibung.
 */
public interface IFormDescriptor
{    
    public String           getName();
    public String           getCaption();
    public String           getCaption(ILanguageDescriptor lang);
    public IClassDescriptor getClassDescriptor();
    public StringBuffer     getBody()  throws RepositoryException;
    public Class            getFormClass();
}
