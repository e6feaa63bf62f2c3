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

    private static short counter = 0;

    static
    {
        int ipAddress;
        try
        {
            ipAddress = BytesHelper.toInt(InetAddress.getLocalHost().getAddress());
        }
        catch (Exception e)
        {
            // Any failure, an unresolvable host name included, leaves IP at 0 instead of stopping
            // the class from loading.
            ipAddress = 0;
        }
        IP = ipAddress;
    }

    /**
     * Kennung dieser JVM: die Ladezeit der Klasse, trennt JVMs auf demselben Rechner.
     */
    protected int getJVM()
    {
        return JVM;
    }

    /**
     * Laufender Zaehler dieser JVM, trennt UUIDs aus derselben Millisekunde; nach Short.MAX_VALUE
     * beginnt er wieder bei 0.
     */
    protected short getCount()
    {
        // Locked on the class because counter is static and shared by every generator instance.
        synchronized (UUIDGenerator.class)
        {
            // counter++ past Short.MAX_VALUE wraps to Short.MIN_VALUE; resetting here keeps every
            // returned count in 0 to 32767.
            if (counter < 0)
            {
                counter = 0;
            }
            return counter++;
        }
    }

    /**
     * IP Adresse dieses Rechners, trennt die Rechner eines Netzes.
     */
    protected int getIP()
    {
        return IP;
    }

    /**
     * Die oberen 16 Bit der aktuellen Zeit in Millisekunden.
     */
    protected short getHiTime()
    {
        // The shift keeps bits 32 to 47 after the cast, so together with getLoTime the id carries
        // the low 48 bits of the time.
        return (short) (System.currentTimeMillis() >>> 32);
    }

    protected int getLoTime()
    {
        // The cast keeps the low 32 bits, so the value may be negative.
        return (int) System.currentTimeMillis();
    }
}
