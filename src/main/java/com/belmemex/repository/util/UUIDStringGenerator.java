package com.belmemex.repository.util;

import java.io.Serializable;

/**
 * A generator that returns a UUID encoded as a string. The UUID generated includes: IP, JVM,
 * High Time, Low Time and counter
 */
class UUIDStringGenerator extends UUIDGenerator
{

    /**
     * Empty separator, so the parts are joined with nothing between them.
     */
    private String sep = "";

    /**
     * Unique in a network (hopefully).
     */
    public Serializable generate()
    {
        // The parts are numbers of varying length, and with an empty separator the result cannot
        // be split back into them. The capacity of 20 is only an initial size and grows as needed.
        return new StringBuffer(20).append(String.valueOf(getIP())).append(sep).append(String.valueOf(getJVM()))
                .append(sep).append(String.valueOf(getHiTime())).append(sep).append(String.valueOf(getLoTime()))
                .append(sep).append(String.valueOf(getCount())).toString();
    }
}
