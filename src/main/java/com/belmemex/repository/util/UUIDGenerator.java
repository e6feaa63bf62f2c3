package com.belmemex.repository.util;

import java.net.InetAddress;

/**
 * Basis fuer die UUID Generatoren: liefert IP, JVM, Zeit und Zaehler als Teile der UUID.
 */
abstract class UUIDGenerator implements IdentifierGenerator
{

    /**
     * IP Adresse des Rechners, 0 wenn sie nicht ermittelt werden kann.
     */
    private static final int IP;

    /**
     * Einmal beim Laden der Klasse festgelegt, unterscheidet JVMs auf einem Rechner.
     */
    private static final int JVM = (int) (System.currentTimeMillis() >>> 8);

    private static short counter = (short) 0;

    static
    {
        int ipAddress;
        try
        {
            ipAddress = BytesHelper.toInt(InetAddress.getLocalHost().getAddress());
        }
        catch (Exception e)
        {
            ipAddress = 0;
        }
        IP = ipAddress;
    }

    /**
     * Unique across JVMs on this machine (unless they load this class in the same quarter second).
     */
    protected int getJVM()
    {
        return JVM;
    }

    /**
     * Unique in a millisecond for this JVM instance (unless there are more than Short.MAX_VALUE
     * instances created in a millisecond).
     */
    protected short getCount()
    {
        synchronized (UUIDGenerator.class)
        {
            if (counter < 0)
            {
                counter = 0;
            }
            return counter++;
        }
    }

    /**
     * Unique in a local network.
     */
    protected int getIP()
    {
        return IP;
    }

    /**
     * Unique down to millisecond.
     */
    protected short getHiTime()
    {
        return (short) (System.currentTimeMillis() >>> 32);
    }

    protected int getLoTime()
    {
        return (int) System.currentTimeMillis();
    }
}
