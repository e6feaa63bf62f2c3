package com.belmemex.models.base;

import com.belmemex.core.log.Log;

import java.util.Collection;
import java.util.Iterator;

/**
 * This class is the default super class for all model classes. This class
 * contains logic that is applicable for all models.
 *
 */
public class BObject extends AObject {

    /**
     * Delete an object.
     *
     * @param useXrefRecord
     */
    public void delete(boolean useXrefRecord) {
        // Deletion runs through the connection, which is where doBeforeDelete hooks such as the
        // one in DynamicSpace are reached.
        getConnection().delete(this, useXrefRecord);
    }

    /**
     * Show the folders that contain this object.
     *
     * @return folders that container this object.
     */
    public Collection getFolders() {
        return getObjectsByRelation("ObjectsInFolder", "folders");
    }

    /**
     * Show the object state in LOG
     */
    @Override
    public void dump(Log log) {
        if (log.isDebugEnabled()) {
            StringBuffer res = new StringBuffer("BObject properties/relatives:\n");
            res.append("Name = " + toString());
            res.append('\n');
            res.append("Id = " + getId());
            res.append('\n');
            res.append("Folders :");
            res.append('\n');
            // Loads the folder relation only when debug logging is on, so the query is skipped
            // otherwise.
            for (Iterator fi = getFolders().iterator(); fi.hasNext();) {
                res.append(fi.next()).append('\n');
            }
            log.debug(res.toString());
        }

    }
}
