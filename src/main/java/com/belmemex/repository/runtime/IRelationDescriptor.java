package com.belmemex.repository.runtime;

/**
 * Relation Beschreibung
 */
public interface IRelationDescriptor
{
    public String             getId();
    public String             getName();
    public String             getCaption();
    public String             getCaption(ILanguageDescriptor lang);
    /**
     * Direction as a plain int; its meaning is not stated here.
     */
    public int                getDirection();

    /***
     * Ein Relation besteht aus zwei Rollen.
     * Beide Rollen verhalten sich zu einander genau wie x zu y,
     * in einer relation x -> y          
     */
    public IRoleDescriptor    getRoleA();
    /**
     * Second role, in the order x to y of getRoleA.
     */
    public IRoleDescriptor    getRoleB();
    /**
     * Picks a role by class identifier instead of by A or B.
     */
    public IRoleDescriptor    getRole(String c1ClassId);  
}
