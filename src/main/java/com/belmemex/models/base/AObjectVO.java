package com.belmemex.models.base;

import com.belmemex.core.log.Log;
import com.belmemex.core.log.LogService;
import com.belmemex.objectmanager.version.IObjectVersion;
import com.belmemex.repository.ObjectId;

/**
 * This class value object for all model classes
 *
 *
 */
public class AObjectVO implements IObjectVersion {

    /**
     * Logger
     */
    private static Log log = LogService.getLog(AObjectVO.class);
    /**
     * Object id
     */
    public ObjectId id;
    /**
     * Is persistent.
     */
    public boolean isPersistent = true;
    /**
     * Is changed flag.
     */
    public boolean isChanged = false;
    /**
     * Dynamic spaces
     */
    public java.util.Collection dsListBySpaces;
    /**
     * Modification time.
     */
    public java.util.Date modificationTime;
    /**
     * Id of user which modified that object last time.
     */
    public ObjectId userByModifiedBy__id;
    /**
     * User which modified that object last time.
     */
    public UserVO userByModifiedBy;
    /**
     * Creation time
     */
    public java.util.Date creationTime;
    /**
     * Id of user which created that object
     */
    public ObjectId userByCreatedBy__id;
    /**
     * User which created that object.
     */
    public UserVO userByCreatedBy;

    /**
     * Compare this object with another to check the equality.
     */
    public boolean equals(Object o) {
        // Logs a warning when two distinct instances share an id; the result stays equal, only the
        // log reports the duplicate.
        if (log.isWarnEnabled() && (o instanceof AObjectVO) && ((AObjectVO) o).id.equals(id) && (o != this)) {
            log.warn("Two instances of value object with asme id has been detected");
            log.warn("Id = " + id);
            log.warn("Class of first = " + getClass());
            log.warn("Class of second = " + o.getClass());
        }
        // Compares by id only; a null id on the other object throws NullPointerException.
        return (o instanceof AObjectVO) ? ((AObjectVO) o).id.equals(id) : false;
    }

    /**
     * Get the hash code for this object.
     */
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * Base version is always 0; the version itself comes from modificationTime.
     */
    public long getBaseVersion() {
        return 0;
    }

    public String getObjectIdentifier() {
        return id.toString();
    }

    /**
     * The version is the modification time in milliseconds, so modificationTime must be set or
     * this throws NullPointerException.
     */
    public long getVersion() {
        return modificationTime.getTime();
    }
}
