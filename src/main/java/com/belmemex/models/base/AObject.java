package com.belmemex.models.base;

import com.belmemex.core.log.Log;
import com.belmemex.objectmanager.IConnection;
import com.belmemex.objectmanager.IObject;
import com.belmemex.repository.runtime.IAttributeDescriptor;
import com.belmemex.repository.runtime.IRoleDescriptor;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.TimeZone;

/**
 * This class is the default super class for all model classes. This class
 * contains logic that is applicable for all models.
 *
 */
public class AObject implements IObject {

    /**
     * The object that the Object deligates to.
     */
    private IObject io;

    /**
     * Every IObject method below delegates to this object, so it must be set before any of them is
     * called.
     */
    public void setEnclosedIObject(IObject io) {
        this.io = io;
    }

    /**
     * Override this method if a Model need to perform special operations before
     * storing. It's implementation should care of calling it's super
     * counterpart.
     */
    public void doBeforeStore() {
        //Ensure that modification and creation time has a systematic time
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        //Check if time collayed with last modification time
        //Workaround for problems with insert of object and than changing it to get
        //equal dates for creation and modification time.
        Date lastModTime = (Date) getProperty("modificationTime");
        // Time is taken in GMT so creation and modification stamps are comparable across servers.
        if (lastModTime != null) {
            Calendar calCheck = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            calCheck.setTime(lastModTime);
            // If the stored modification time is later than now, the new stamp is moved to that
            // time plus 1 to 1000 ms, so the modification time never goes backwards.
            if (calCheck.after(cal)) {
                //Fetched time is before modification time - collision occurred - workaroung it.
                cal = calCheck;
                //Add a random amount of up to 1 second.
                cal.add(Calendar.MILLISECOND, (int) (1 + Math.random() * (1000)));
            }
        }
        Date time = cal.getTime();
        // Creator and creation time are written only for objects not yet persisted, so later
        // stores keep the original values.
        if (!isPersistent()) {
            setObjectByRelation("CreatedBy", "user", getConnection().getUser());
            setProperty("creationTime", time);
        }
        // Every store records the connection's user as modifier, which needs
        // getConnection().getUser() to be non-null.
        setObjectByRelation("ModifiedBy", "user", getConnection().getUser());
        setProperty("modificationTime", time);
    }

    /**
     * Override this method if a Model need to perform special operations before
     * deleting. It's implementation should care of calling it's super
     * counterpart.
     */
    public void doBeforeDelete(boolean useXref) {
        //empty
    }

    /**
     * Get id of Object
     *
     * @return id.
     */
    @Override
    public com.belmemex.repository.ObjectId getId() {
        return io.getId();
    }

    /**
     * Check whether Object is persistent.
     *
     * @return true if object is persistent
     */
    @Override
    public boolean isPersistent() {
        return io.isPersistent();
    }

    /**
     * Check whether Object has been changed.
     *
     * @return true if object has been changed after it was loaded.
     */
    @Override
    public boolean isChanged() {
        return io.isChanged();
    }

    /**
     * Get the <code>IRepositoryDescriptor</code> of repository object belongs
     * to.
     *
     * @return repository descriptor.
     */
    @Override
    public com.belmemex.repository.runtime.IRepositoryDescriptor getRepositoryDescriptor() {
        return io.getRepositoryDescriptor();
    }

    /**
     * Gets the object class descriptor.
     *
     * @return class descriptor for current object.
     */
    @Override
    public com.belmemex.repository.runtime.IClassDescriptor getClassDescriptor() {
        return io.getClassDescriptor();
    }

    /**
     * Gets a connection to database.
     *
     * @return database connection.
     */
    @Override
    public IConnection getConnection() {
        return io.getConnection();
    }

    /**
     * Get the value of a property
     *
     * @param pn name of the property.
     * @return value of property.
     */
    @Override
    public Object getProperty(String pn) {
        return io.getProperty(pn);
    }

    /**
     * Sets the value of a property to val.
     *
     * @param pn name of the property.
     * @param val new value for the property.
     */
    @Override
    public void setProperty(String pn, Object val) {
        io.setProperty(pn, val);
    }

    /**
     * Gets an object related to another object via specified relation. If this
     * relation has named role iterator then this role name should be passed in
     * second argument. Otherwise, null should be passed.
     *
     * @param rel a name of relation
     * @param iteratorName a name of iterator related with relation
     * @return related object
     */
    @Override
    public IObject getObjectByRelation(String rel, String iteratorName) {
        return io.getObjectByRelation(rel, iteratorName);
    }

    /**
     * Sets an object related to another object via specified relation.
     * If this relation has named role iterator then this role name should be
     * passed in second argument. Otherwise, null should be passed.
     *
     * @param rel a name of relation
     * @param iteratorName a name of iterator related with relation
     * @param value an object to be set
     */
    @Override
    public void setObjectByRelation(String rel, String iteratorName, IObject value) {
        io.setObjectByRelation(rel, iteratorName, value);
    }

    /**
     * Gets an objects related to another object via role of specified relation.
     * If this relation has named role iterator then this role name should be
     * passed in second argument. Otherwise, null should be passed.
     *
     * @param rel a name of relation
     * @param iteratorName a name of iterator related with relation
     * @return result set of objects
     */
    @Override
    public Collection getObjectsByRelation(String rel, String iteratorName) {
        return io.getObjectsByRelation(rel, iteratorName);
    }

    /**
     * Adds an object to set of related objects via specified role. If this
     * relation has named role iterator then this role name should be passed in
     * second argument. Otherwise, null should be passed.
     *
     * @param rel a name of relation
     * @param iteratorName a name of iterator related with relation
     * @param obj an object to be added.
     */
    @Override
    public void addObjectByRelation(String rel, String iteratorName, IObject obj) {
        io.addObjectByRelation(rel, iteratorName, obj);
    }

    /**
     * Removes an object from set of related objects via specified role. If this
     * relation has named role iterator then this role name should be passed in
     * second argument. Otherwise, null should be passed.
     *
     * @param rel a name of relation
     * @param iteratorName a name of iterator related with relation
     * @param obj an object to be deleted.
     */
    @Override
    public void removeObjectByRelation(String rel, String iteratorName, IObject obj) {
        io.removeObjectByRelation(rel, iteratorName, obj);
    }

    /**
     * Removes an objects from set of related objects via specified role. If
     * this relation has named role iterator then this role name should be
     * passed in second argument. Otherwise, null should be passed.
     *
     * @param rel a name of relation
     * @param iteratorName a name of iterator related with relation
     */
    @Override
    public void removeAllObjectsByRelation(String rel, String iteratorName) {
        io.removeAllObjectsByRelation(rel, iteratorName);
    }

    /**
     * Shares an object to one dynamic space.
     *
     * @param ds add object to dynamic space
     */
    @Override
    public void share(DynamicSpace ds) {
        io.share(ds);
    }

    /**
     * Shares an object to set of dynamic spaces.
     *
     * @param dss dynamic spaces to share to.
     */
    @Override
    public void share(Collection dss) {
        io.share(dss);
    }

    /**
     * Store object in repository.
     */
    @Override
    public void store() {
        // Goes through the connection with this wrapper, not io, so subclass hooks such as
        // doBeforeStore can take part.
        getConnection().store(this);
    }

    /**
     * Obtains the implementation of provided class.
     *
     * @param objectClass class
     */
    @Override
    public Object getAdapter(Class objectClass) {
        return io.getAdapter(objectClass);
    }

    /**
     * Get the full name of user who changed the object.
     *
     * @return modifed by user name.
     */
    public String getModifiedByUserName() {
        User u = getModifiedBy();
        if (u != null) {
            return u.getFullName();
        } else {
            // An unsaved object without a modifier reports the current connection user; a saved
            // one falls back to the localized "undefined user" resource.
            if (!isPersistent()) {
                return getConnection().getUser().getFullName();
            }
            return getConnection().getRepositoryDescriptor().getResourceString("BOBJECT_USER_UNDEFINED");
        }
    }

    /**
     * Get the full name of user who created the object.
     *
     * @return created by user name.
     */
    public String getCreatedByUserName() {
        User u = getCreatedBy();
        if (u != null) {
            return u.getFullName();
        } else {
            // Same fallback rule as getModifiedByUserName, applied to the creator.
            if (!isPersistent()) {
                return getConnection().getUser().getFullName();
            }
            return getConnection().getRepositoryDescriptor().getResourceString("BOBJECT_USER_UNDEFINED");
        }
    }

    /**
     * Gets a dynamic spaces set
     *
     * @return get a dynamic spaces set
     */
    @Override
    public Collection getDynamicSpaces() {
        return io.getDynamicSpaces();
    }


    /**
     * Get the value of a property
     *
     * @param ad attribute descriptor
     * @return value of property.
     */
    @Override
    public Object getProperty(IAttributeDescriptor ad) {
        return io.getProperty(ad);
    }

    /**
     * Sets the value of a property to <i>val</i>.
     *
     * @param ad attribute descriptor
     * @param val new value for the property.
     */
    @Override
    public void setProperty(IAttributeDescriptor ad, Object val) {
        io.setProperty(ad, val);
    }

    /**
     * Gets an object related to another object via specified role.
     *
     * @param rd role descriptor
     * @return related object
     */
    @Override
    public IObject getObjectByRelation(IRoleDescriptor rd) {
        return io.getObjectByRelation(rd);
    }

    /**
     * Sets an object related to another object via specified role.
     *
     * @param rd role descriptor
     * @param value an object to be set
     */
    @Override
    public void setObjectByRelation(IRoleDescriptor rd, IObject value) {
        io.setObjectByRelation(rd, value);
    }

    /**
     * Gets an objects related to another object via specified role.
     *
     * @param rd role descriptor
     * @return result set of objects
     */
    @Override
    public Collection getObjectsByRelation(IRoleDescriptor rd) {
        return io.getObjectsByRelation(rd);
    }

    /**
     * Adds an object to set of related objects via specified role.
     *
     * @param rd role descriptor
     * @param obj an object to be added.
     */
    @Override
    public void addObjectByRelation(IRoleDescriptor rd, IObject obj) {
        io.addObjectByRelation(rd, obj);
    }

    /**
     * Removes an object from set of related objects via specified role.
     *
     * @param rd role descriptor
     * @param obj an object to be deleted.
     */
    @Override
    public void removeObjectByRelation(IRoleDescriptor rd, IObject obj) {
        io.removeObjectByRelation(rd, obj);
    }

    /**
     * Removes an objects from set of related objects via specified role.
     *
     * @param rd role descriptor
     */
    @Override
    public void removeAllObjectsByRelation(IRoleDescriptor rd) {
        io.removeAllObjectsByRelation(rd);
    }

    /**
     * Gets the creation time.
     *
     * @return creation time.
     */
    public Date getCreationTime() {
        return (Date) getProperty("creationTime");
    }

    /**
     * Gets the user modification time.
     *
     * @return user modification time.
     */
    public Date getModificationTime() {
        return (Date) getProperty("modificationTime");
    }

    /**
     * Gets a user who created that object.
     *
     * @return a user who created tht object.
     */
    public User getCreatedBy() {
        return (User) getObjectByRelation("CreatedBy", "user");
    }

    /**
     * Gets a user who modified that object.
     *
     * @return a user who modified that object.
     */
    public User getModifiedBy() {
        return (User) getObjectByRelation("ModifiedBy", "user");
    }

    /**
     * Gets the string representation of the object
     *
     * @return string representation of the object
     */
    @Override
    public String toString() {
        return io.toString();
    }

    /**
     * Compare this object with another to check the equality.
     */
    @Override
    public boolean equals(Object o) {
        // Equality and hashCode rest only on the object id, so both objects must have their
        // delegate set and a non-null id.
        if (o instanceof AObject) {
            return ((AObject) o).getId().equals(getId());
        }
        return false;

    }

    /**
     * Get the hash code for this object.
     */
    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    /**
     * Show the object state in LOG
     */
    public void dump(Log log) {
        if (log.isDebugEnabled()) {
            log.debug(
                    "IcebergObject properties:\n" +
                    "Name = " + toString() +
                    '\n' +
                    "Id = " + getId() +
                    '\n');
        }
    }
}
