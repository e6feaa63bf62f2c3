package com.belmemex.repository.util;

/**
 * Helfer Klasse fuer das verwenden einer UUID.
 */
public class UUID
{

    /**
     * Erzeugt eine HEX-Code UUID auf der Basis <code>UUIDHexGenerator.java</code>.
     * 
     * @return die UUID als String
     */
    public static String generateUUIDHex()
    {
        // A new generator is made on each call.
        return (String) new UUIDHexGenerator().generate();
    }

    /**
     * Erzeugt eine UUIDString auf Basis von <code>UUIDStringGenerator.java</code> und erzeugt mit
     * <code>Base64.java</code> BASE64 konforme Strings fuer die UUID
     * 
     * @return die UUID als String
     */
    public static String generateUUIDStringBASE64Encode()
    {
        // getBytes uses the default charset of the platform, so the bytes depend on it; the
        // characters of the UUID string decide whether it matters.
        return Base64.byteArrayToBase64((((String) new UUIDStringGenerator().generate()).getBytes()));
    }

    /**
     * Erzeugt eine UUIDString durch <code>UUIDStringGenerator.java</code>
     * 
     * @return die UUID als String
     */
    public static String generateUUIDString()
    {
        // Same string as the BASE64 form, without the encoding.
        return (String) new UUIDStringGenerator().generate();
    }
}
