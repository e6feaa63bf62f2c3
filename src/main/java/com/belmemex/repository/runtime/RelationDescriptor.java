/*
 * Holds a relation between two roles, roleA and roleB, as RepositoryLoader builds it from the
 * first two role elements.
 */
package com.belmemex.repository.runtime;

/**
 * Relation Beschreibung
 */
public class RelationDescriptor extends Descriptor implements IRelationDescriptor
{
    String          id;
    IRoleDescriptor roleA;
    IRoleDescriptor roleB;

    public String getId()
    {
        return id;
    }

    public int getDirection()
    {
        return 0;
    }

    public IRoleDescriptor getRoleA()
    {
        return roleA;
    }

    public IRoleDescriptor getRoleB()
    {
        return roleB;
    }

    /**
     * Finds the role by its name, else by the id of its class.
     */
    public IRoleDescriptor getRole(String c1ClassId)
    {
        // Two passes: every role name is tried before any class id, so a role name matching
        // c1ClassId wins over the other role's class id. When both roles share one class, the
        // class-id pass returns roleA.
        IRoleDescriptor[] roles = {roleA, roleB};
        for (int i = 0; i < roles.length; i++)
        {
            if (roles[i].getName().equals(c1ClassId))
            {
                return roles[i];
            }
        }
        for (int i = 0; i < roles.length; i++)
        {
            if (roles[i].getClassDescriptor().getId().equals(c1ClassId))
            {
                return roles[i];
            }
        }
        return null;
    }
}
