package com.belmemex.repository.util;

/**
 * Konvertiert zwischen 2-Bytes/4-Bytes und int/short. Die Bytes von int/short werden zuerst in Big-Endian-Order gesetzt.
 */
final class BytesHelper
{

    /**
     * Konstruktor zum unterbinden der Instanziierung
     */
    private BytesHelper()
    {

    }

    /**
     * Erzeugt einen Integer Wert aus vier Bytes. Die ersten vier Bytes werden als Big-Endian behandelt.
     * 
     * @param bytes array von bytes
     * @return Integer Wert aus den vier ersten Bytes des Array
     */
    public static int toInt(byte[] bytes)
    {
        int i = 0, value = 0;

        for (i = 0; i < 4; i++)
        {
            // Each byte is stored shifted by Byte.MIN_VALUE, so subtracting it maps -128..127 to
            // 0..255. This is not plain two's complement; the bytes only round-trip with toBytes
            // of this class. Needs at least four bytes, or an ArrayIndexOutOfBoundsException is
            // thrown; further bytes are ignored.
            value = (value << 8) + (((bytes[i]) - Byte.MIN_VALUE));
        }

        return value;
    }

    /**
     * Erzeugt einen Short Wert aus zwei Bytes. Die ersten zwei Bytes werden als Big-Endian behandelt.
     * 
     * @param bytes array von bytes
     * @return Short Wert aus den zwei ersten Bytes des Array
     */
    public static short toShort(byte[] bytes)
    {
        final short i0 = bytes[0];
        final short i1 = bytes[1];

        // Shift binds weaker than minus, so this reads as ((i0+128)<<8) + (i1+128). Example:
        // {-128,-127} gives 0x0001 = 1.
        final short value = (short) ((i0 - Byte.MIN_VALUE << 8) + (i1 - Byte.MIN_VALUE));

        return value;
    }

    /**
     * Konvertiert einen int Wert (32 Bit) in vier Bytes mit der Big-Endian order
     * 
     * @param val zu konvertierender int Wert
     * @return array von bytes (groesse 4)
     */
    public static byte[] toBytes(int val)
    {
        int i = 0;
        int value = val;
        byte[] output = new byte[4];

        for (i = 3; i >= 0; i--)
        {
            // Low byte plus Byte.MIN_VALUE, the inverse of toInt. Example: toBytes(1) gives
            // {-128,-128,-128,-127}.
            output[i] = (byte) ((value & 0xFF) + Byte.MIN_VALUE);
            // Unsigned shift, so a negative value moves no sign bits into the bytes still to come.
            value >>>= 8;
        }

        return output;
    }

    /**
     * Konvertiert einen short Wert (16 Bit) in zwei Bytes mit der Big-Endian order
     * 
     * @param val zu konvertierender short Wert
     * @return array von bytes (groesse 2)
     */
    public static byte[] toBytes(short val)
    {
        int i = 0;
        short value = val;
        byte[] output = new byte[2];

        for (i = 1; i >= 0; i--)
        {
            output[i] = (byte) ((value & 0xFF) + Byte.MIN_VALUE);
            // The short widens to int with its sign first, but only the low eight bits are used on
            // each pass, so negative values still come out right.
            value = (short) (value >>> 8);
        }

        return output;
    }

}
