/*
 * Checks the exact bytes a GDiffWriter emits for two copy commands and two data bytes, closed by
 * close.
 */
package com.belmemex.diff;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class GDiffWriterTest {

    @Test
    public void writesHeaderCommandsAndEndOfFile() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GDiffWriter writer = new GDiffWriter(new DataOutputStream(bytes));
        writer.addCopy(0, 11);
        writer.addData((byte) 'x');
        writer.addData((byte) 'y');
        writer.addCopy(0x10000, 300);
        writer.close();

        // The header is D1 FF D1 FF 04. A copy at 0 of 11 fits a two-byte offset and a one-byte
        // length, giving F9 0 0 11. The two data bytes go out as one command of count 2. Offset
        // 0x10000 needs four bytes and 300 needs two (1*256+44), giving FD. A 0 byte ends the
        // stream.
        assertArrayEquals(new byte[]{
            (byte) 0xD1, (byte) 0xFF, (byte) 0xD1, (byte) 0xFF, 4,
            (byte) 0xF9, 0, 0, 11,
            2, 'x', 'y',
            (byte) 0xFD, 0, 1, 0, 0, 1, 44,
            0}, bytes.toByteArray());
    }
}
