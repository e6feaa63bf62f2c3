package com.belmemex.repository;

import java.io.Serializable;

/**
 * Object identifier consists of 2 UUIDs (16 bytes each) joined together,
 * and has a string representation of form:
 *    ##############################~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
 *    |               classId          |                uuId
 *  which is useful for queries.
 */
public class ObjectId implements Serializable {

    /** Serialization version. */
    private static final long serialVersionUID = -5186499639872022759L;

    /** class id. */
    private String classId = null;

    /** uuId. */
    private String uuId = null;

    /**
     * Constructor.
     *
     * @param classId
     * @param uuId
     */
    public ObjectId(String classId, String uuId) {
        // Each half must be exactly 32 characters, so the string form is always 64; the content is
        // not checked to be hex.
        if (classId == null || classId.length() != 32
                || uuId == null || uuId.length() != 32) {
            throw new IllegalArgumentException("Can not instantiate ObjectId");
        } else {
            this.classId = classId;
            this.uuId = uuId;
        }
    }

    /**
     * Creates object from string. String should be 64 hex characters.
     *
     * @param s     string-representation of ObjectId
     * @return  object created from string
     *
     */
    public static ObjectId fromString(String s) {
        // A string shorter than 32 characters throws from substring; any other length other than
        // 64 is rejected by the constructor.
        return new ObjectId(s.substring(0, 32), s.substring(32));
    }

    /**
     * Gets string representation of this ObjectId.
     *
     * @return  string representation
     */
    public String toString() {
        return classId.concat(uuId);
    }

    /**
     * Compares object with this one.
     *
     * @param object
     * @return  is contents the same
     */
    public boolean equals(Object object) {
        boolean result = false;
        if (object instanceof ObjectId) {
            ObjectId otherId = (ObjectId) object;
            if (classId.equals(otherId.classId) && uuId.equals(otherId.uuId)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Gets the hash code of this ObjectId.
     *
     * @return  hash code
     */

    public int hashCode() {
        // Hash is taken from the joined string, consistent with equals comparing both halves.
        return toString().hashCode();
    }

    /**
     *  Gets string representation of class id part.
     *
     * @return  class id
     */
    public String getClassIdStringValue() {
        return classId;
    }

}
