/*
 * Describes a report by name, full name and captions; its source is returned as a StringBuffer,
 * and fetching it can throw RepositoryException.
 */
package com.belmemex.repository.runtime;

import com.belmemex.repository.RepositoryException;

public interface IReportDescriptor
{
    public String          getName();
    public String          getCaption();
    public String          getCaption(ILanguageDescriptor lang);
    public StringBuffer    getSource() throws RepositoryException;
    public String          getFullName();
}
