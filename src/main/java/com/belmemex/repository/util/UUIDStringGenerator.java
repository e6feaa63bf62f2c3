package com.belmemex.repository.util;

import java.io.Serializable;

/**
 * A generator that returns a UUID encoded as a string. The UUID generated includes: IP, JVM,
 * High Time, Low Time and counter
 */
class UUIDStringGenerator extends UUIDGenerator
{

    /**
     * Separator between the parts, so parts of different lengths can not run into each other.
     */
    private String sep = ":";

    /**
     * Unique in a network (hopefully).
     */
    public Serializable generate()
    {
        // The parts are numbers of varying length, kept apart by the separator. The capacity of 20
        // is only an initial size and grows as needed.
        return new StringBuffer(20).append(String.valueOf(getIP())).append(sep).append(String.valueOf(getJVM()))
                .append(sep).append(String.valueOf(getHiTime())).append(sep).append(String.valueOf(getLoTime()))
                .append(sep).append(String.valueOf(getCount())).toString();
    }
}
