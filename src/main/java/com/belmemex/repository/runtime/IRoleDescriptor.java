/*
 * Describes one side of a relation: the class it belongs to, its cardinality, its relation and the
 * role at the other end, plus flags for auto delete and visibility in the class.
 */
package com.belmemex.repository.runtime;

/**
 * Role Beschreibung
 */
public interface IRoleDescriptor
{
    public String               getName();
    public String               getCaption();
    public String               getCaption(ILanguageDescriptor lang);
    public int                  getCardinality();
    public IClassDescriptor     getClassDescriptor();
    public IRelationDescriptor  getRelationDescriptor();
    public IRoleDescriptor      getConnectedRole();
    public boolean              isAutoDelete();
    public boolean              isVisibleInClass();
}
