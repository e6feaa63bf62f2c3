package com.belmemex.models.base;

import com.belmemex.objectmanager.IConnection;
import com.belmemex.objectmanager.IObject;
import com.belmemex.repository.ObjectId;
import com.belmemex.repository.runtime.IClassDescriptor;
import com.belmemex.repository.runtime.IRepositoryDescriptor;
import com.belmemex.repository.util.UUID;

import java.util.Collection;
import java.util.Iterator;

/**
 * This class contains dynamic space object's description.
 *
 */
public class DynamicSpace extends AObject {

    /**
     * Names of the default user groups
     */
    public final static String USER_GROUP_MANAGER = "Manager";
    public final static String USER_GROUP_PARTICIPANT = "Participant";
    public final static String USER_GROUP_GUEST = "Guest";

    /**
     * Get a human readable description
     *
     * @return description
     */
    public String getDescription() {
        return (String) getProperty("description");
    }

    /**
     * Get dynamic space name
     *
     * @return name of dynamic space
     */
    public String getName() {
        return (String) getProperty("name");
    }

    /**
     * Set new value for the description property
     *
     * @param val value
     */
    public void setDescription(String val) {
        setProperty("description", val);
    }

    /**
     * Set new value for the name property
     *
     * @param val value
     */
    public void setName(String val) {
        setProperty("name", val);
    }

    /**
     * Get s dynamic space instance
     *
     * @param con a connection to data source
     * @return dynamic space instance
     */
    public static DynamicSpace newInstance(IConnection con) {

        // Instances come from the connection so their delegate object is attached.
        return (DynamicSpace) con.newObjectInstance(DynamicSpace.class);

    }

    /**
     * Just calls UUID.generateUUIDHex()
     *
     * @return domain ID.
     */
    public static String generateDomainId() {

        return UUID.generateUUIDHex();

    }

    /**
     * Get a dynamic space from iceberg repository
     *
     * @param con connection to iceberg repository
     * @param name name of the dynamic space
     * @return dynamic space
     */
    public static DynamicSpace getDynamicSpace(IConnection con, String name) {

        // Looks the space up by its name; if several match, the first one in collection order is
        // returned.
        Collection c = con.getCollectionByOql(DynamicSpace.class, "name=$1", new Object[]{name});
        if (c.size() > 0) {
            return (DynamicSpace) c.toArray()[0];
        } else {
            return null;
        }

    }

    /**
     * Get a dynamic space from iceberg repository
     *
     * @param con connection to iceberg repository
     * @param id Object ID for dynamic spase
     * @return dynamic space
     */
    public static DynamicSpace getDynamicSpace(IConnection con, ObjectId id) {

        // The id is put straight into the query text rather than passed as a parameter, unlike the
        // name lookup.
        Collection c = con.getCollectionByOql(DynamicSpace.class, "id = \"" + id.toString() + "\"", null);
        if (c.size() > 0) {
            return (DynamicSpace) c.toArray()[0];
        } else {
            return null;
        }

    }

    /**
     * Add a new user to dynamic space
     *
     * @param login user's login name
     * @param password user's password
     * @return user that added to dynamic space.
     */
    public User addUser(String login, String password) {
        // The user is shared into this space before store, so it is saved already as a member.
        User u = User.newInstance(getConnection());
        u.setLoginName(login);
        u.setPassword(password);
        u.share(this);
        u.store();
        return u;
    }

    /**
     * Get user of dynamic space.
     *
     * @param accountId
     * @return user.
     */
    public User getUserByAccountId(String accountId) {
        IRepositoryDescriptor r = getRepositoryDescriptor();
        IClassDescriptor cls = r.getClassDescriptor(User.class);

        // Limited to users shared into this space; returns the first match or null.
        Collection c = getConnection().getCollectionByOql(cls, "accountId=$1 and dsListBySpaces.id=$2",
                new Object[]{accountId, getId().toString()});
        if (c.size() > 0) {
            return (User) c.iterator().next();
        } else {
            return null;
        }
    }

    /**
     * Get user of dynamic space.
     *
     * @param loginName Login name
     * @return user.
     */
    public User getUserByLoginName(String loginName) {
        IRepositoryDescriptor r = getRepositoryDescriptor();
        IClassDescriptor cls = r.getClassDescriptor(User.class);

        Collection c = getConnection().getCollectionByOql(cls, "loginName=$1 and dsListBySpaces.id=$2",
                new Object[]{loginName, getId().toString()});
        if (c.size() > 0) {
            return (User) c.iterator().next();
        } else {
            return null;
        }
    }

    /**
     * Get users of dynamic space.
     *
     * @return users.
     */
    public Collection getUsers() {
        IConnection con = getConnection();

        Collection c = con.getCollectionByOql(User.class, "dsListBySpaces.id=$1", new Object[]{getId().toString()});

        return c;
    }

    /**
     * Get manager user group of dynamic space.
     *
     * @return user group.
     */
    public UserGroup getManagerUserGroup() {
        IRepositoryDescriptor r = getRepositoryDescriptor();
        IClassDescriptor cls = r.getClassDescriptor(UserGroup.class);
        Collection c = getConnection().getCollectionByOql(cls, "name=$1 and dsListBySpaces.id=$2",
                new Object[]{USER_GROUP_MANAGER, getId().toString()});
        // Exactly one group must match; none or duplicates both give null.
        if (c.size() == 1) {
            return (UserGroup) c.iterator().next();
        } else {
            return null;
        }
    }

    /**
     * Get participant user group of dynamic space.
     *
     * @return user group.
     */
    public UserGroup getParticipantUserGroup() {
        IRepositoryDescriptor r = getRepositoryDescriptor();
        IClassDescriptor cls = r.getClassDescriptor(UserGroup.class);
        Collection c = getConnection().getCollectionByOql(cls, "name=$1 and dsListBySpaces.id=$2",
                new Object[]{USER_GROUP_PARTICIPANT, getId().toString()});
        if (c.size() == 1) {
            return (UserGroup) c.iterator().next();
        } else {
            return null;
        }
    }

    /**
     * Get guest user group of dynamic space.
     *
     * @return user group.
     */
    public UserGroup getGuestUserGroup() {
        IRepositoryDescriptor r = getRepositoryDescriptor();
        IClassDescriptor cls = r.getClassDescriptor(UserGroup.class);
        Collection c = getConnection().getCollectionByOql(cls, "name=$1 and dsListBySpaces.id=$2",
                new Object[]{USER_GROUP_GUEST, getId().toString()});
        if (c.size() == 1) {
            return (UserGroup) c.iterator().next();
        } else {
            return null;
        }
    }

    /**
     * Create the default manager, participant and guest user groups of the
     * dynamic space.
     */
    public void createDefaultUserGroups() {
        // Creates three stored groups; calling this twice gives duplicate names, after which the
        // group getters return null.
        UserGroup ug = UserGroup.newInstance(getConnection());
        ug.setName(USER_GROUP_MANAGER);
        ug.share(this);

        // Manager gets every right, including ChangeRights and UninviteUser, which the other
        // groups lack.
        ug.addUserRight("DynamicSpace", "ChangeRights");
        ug.addUserRight("DynamicSpace", "InviteUser");
        ug.addUserRight("DynamicSpace", "UninviteUser");
        ug.addUserRight("DynamicSpace", "View");
        ug.addUserRight("DynamicSpace", "Create");
        ug.addUserRight("DynamicSpace", "Modify");
        ug.addUserRight("DynamicSpace", "Delete");
        ug.addUserRight("Folder", "View");

        ug.addUserRight("Folder", "Create");
        ug.addUserRight("Folder", "Modify");
        ug.addUserRight("Folder", "Delete");
        ug.addUserRight("Task", "View");

        ug.addUserRight("Task", "Create");
        ug.addUserRight("Task", "Modify");
        ug.addUserRight("Task", "Delete");
        ug.addUserRight("Discussion", "View");

        ug.addUserRight("Discussion", "Create");
        ug.addUserRight("Discussion", "Modify");
        ug.addUserRight("Discussion", "Delete");
        ug.addUserRight("Document", "View");

        ug.addUserRight("Document", "Create");
        ug.addUserRight("Document", "Modify");
        ug.addUserRight("Document", "Delete");
        ug.store();
        ug = UserGroup.newInstance(getConnection());
        ug.setName(USER_GROUP_PARTICIPANT);
        ug.share(this);

        // Participants may view, create and modify, but never delete.
        ug.addUserRight("DynamicSpace", "InviteUser");
        ug.addUserRight("DynamicSpace", "View");
        ug.addUserRight("DynamicSpace", "Create");

        ug.addUserRight("Folder", "View");
        ug.addUserRight("Folder", "Create");
        ug.addUserRight("Folder", "Modify");

        ug.addUserRight("Task", "View");
        ug.addUserRight("Task", "Create");
        ug.addUserRight("Task", "Modify");

        ug.addUserRight("Discussion", "View");
        ug.addUserRight("Discussion", "Create");
        ug.addUserRight("Discussion", "Modify");

        ug.addUserRight("Document", "View");
        ug.addUserRight("Document", "Create");
        ug.addUserRight("Document", "Modify");
        ug.store();

        ug = UserGroup.newInstance(getConnection());
        ug.setName(USER_GROUP_GUEST);
        ug.share(this);
        // Guests get view rights only, and no folder rights.
        ug.addUserRight("DynamicSpace", "View");

        ug.addUserRight("Task", "View");

        ug.addUserRight("Discussion", "View");

        ug.addUserRight("Document", "View");
        ug.store();
    }

    /**
     * Override implementation to delete all objects in dynamic space.
     *
     * @param usedXrefId
     */

    @Override
    public void doBeforeDelete(boolean usedXrefId) {
        super.doBeforeDelete(usedXrefId);
        try {
            // Deletes every object shared into this space, skipping the space itself so it is not
            // deleted from within its own delete.
            Iterator i = getConnection().getIteratorByOql(AObject.class, "dsListBySpaces.id=$1", new Object[]{getId().toString()});
            while (i.hasNext()) {
                IObject io = (IObject) i.next();
                if (!this.equals(io)) {
                    getConnection().delete(io);
                }
            }

        } catch (Exception e) {
            // Any failure is rethrown unchecked so the surrounding delete aborts.
            throw new RuntimeException(e);
        }
    }
}
