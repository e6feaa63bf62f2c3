package com.belmemex.repository.util;

/**
 * BASE64 Kodierung, uebergibt an java.util.Base64.
 */
class Base64
{

    /**
     * @param bytes zu kodierende Bytes
     * @return BASE64 konformer String
     */
    static String byteArrayToBase64(byte[] bytes)
    {
        // Standard alphabet with padding and no line breaks; a null array throws
        // NullPointerException.
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }
}
