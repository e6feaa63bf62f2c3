/*
 * Describes one named permission item with captions, and defines the string constants View,
 * Create, Modify and Delete.
 */
package com.belmemex.repository.runtime;

/**
 * Ein Puffer zum Ablegen von Berechtigungen.
 */
public interface IPermissionItemDescriptor
{    
    final static String VIEW    = "View";
    final static String CREATE  = "Create";
    final static String MODIFY  = "Modify";
    final static String DELETE  = "Delete";
    
    public String          getName();    
    public String          getCaption();
    public String          getCaption(ILanguageDescriptor lang);
}
