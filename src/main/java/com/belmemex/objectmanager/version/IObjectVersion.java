package com.belmemex.objectmanager.version;

/**
 * Interface IObjectVersion
 *
 */
public interface IObjectVersion {

    /**
     * Gets version of this object.
     *
     * @return object version
     */
    public long getVersion();

    /**
     * Gets version of parent object
     *
     * @return parent object version
     */
    public long getBaseVersion();

    /**
     * Gets object identifier
     *
     * @return object identifier
     */
    public String getObjectIdentifier();

}
