package com.belmemex.repository.util;

import java.io.Serializable;

/**
 * A generator that returns a UUID of 32 hex characters: IP, JVM, High Time, Low Time and counter,
 * each padded to its full width.
 */
class UUIDHexGenerator extends UUIDGenerator
{

    public Serializable generate()
    {
        // 8 + 8 + 4 + 8 + 4 = 32 characters, so the buffer never grows; this order fixes the
        // layout of every id.
        return new StringBuffer(32).append(format(getIP())).append(format(getJVM()))
                .append(format(getHiTime())).append(format(getLoTime())).append(format(getCount()))
                .toString();
    }

    /**
     * Eight hex characters for an int.
     */
    private static String format(int value)
    {
        String formatted = Integer.toHexString(value);
        // A negative int already yields 8 characters and gets no padding; 255 gives "000000ff".
        return "00000000".substring(formatted.length()) + formatted;
    }

    /**
     * Four hex characters for a short.
     */
    private static String format(short value)
    {
        // The mask stops sign extension: (short) -1 gives "ffff", where a plain toHexString would
        // give eight characters and break the padding.
        String formatted = Integer.toHexString(value & 0xFFFF);
        return "0000".substring(formatted.length()) + formatted;
    }
}
