/*
 * Checks that a LongBinaryItem gives back the same bytes whether it is built from an array or from
 * a file. It also checks that the static copy helpers move either a set count of bytes or a whole
 * stream.
 */
package com.belmemex.repository;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class LongBinaryItemTest {

    @Test
    public void dataComesBackFromBytesAndFromAFile() throws Exception {
        byte[] data = "binary data".getBytes("UTF-8");
        LongBinaryItem fromBytes = new LongBinaryItem("a.bin", data);
        assertArrayEquals(data, fromBytes.getData());
        assertEquals("a.bin", fromBytes.getName());

        // The JVM removes the temporary file when it exits.
        File file = File.createTempFile("lbi", ".bin");
        file.deleteOnExit();
        Files.write(file.toPath(), data);
        LongBinaryItem fromFile = new LongBinaryItem("b.bin", file);
        assertArrayEquals(data, fromFile.getData());

        // A temporary item emptied of its file takes a new one.
        fromBytes.setFile(null, true);
        // With its file cleared, the item reads as zero bytes rather than failing.
        assertArrayEquals(new byte[0], fromBytes.getData());
        fromBytes.setFile(file, false);
        assertArrayEquals(data, fromBytes.getData());
    }

    @Test
    public void copyTakesExactlyTheCountGivenOrAllThereIs() throws Exception {
        // Two chunks and seven more bytes, so copying crosses chunk boundaries; each byte holds
        // its own index, wrapped to a byte.
        byte[] data = new byte[LongBinaryItem.CHUNK_SIZE * 2 + 7];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        ByteArrayOutputStream part = new ByteArrayOutputStream();
        // Asking for one chunk plus 3 bytes copies exactly that and stops partway through a chunk,
        // with input left over.
        LongBinaryItem.copy(new ByteArrayInputStream(data), part, LongBinaryItem.CHUNK_SIZE + 3);
        assertEquals(LongBinaryItem.CHUNK_SIZE + 3, part.size());

        ByteArrayOutputStream all = new ByteArrayOutputStream();
        // Without a count the whole stream is copied, including the final partial chunk.
        LongBinaryItem.copy(new ByteArrayInputStream(data), all);
        assertArrayEquals(data, all.toByteArray());
    }
}
