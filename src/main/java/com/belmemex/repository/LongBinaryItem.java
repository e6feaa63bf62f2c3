package com.belmemex.repository;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A class that represents binary data.
 *
 */
public class LongBinaryItem {


    /** Temporary file prefix. */
    protected static final String TEMP_FILE_PREFIX = "binarydata";

    /** Temporary file suffix. */
    protected static final String TEMP_FILE_SUFFIX = ".tmp";

    /** Chunk size for data operations. */
    protected static final int CHUNK_SIZE = 1024 * 10;

    /** Item name. */
    private String name;

    /** File object with the data. */
    private File currentFile;

    /** Is temporary flag. */
    private boolean isTemporary;

    /**
     * Constructor.
     *
     * @param name   name
     * @param file   file
     */
    public LongBinaryItem (String name, File file) {
        this.name = name;
        this.currentFile = file;
        isTemporary = false;
    }

    /**
     * Constructor.
     *
     * @param name      name
     * @param data      data
     */
    public LongBinaryItem (String name, byte[] data) {
        this.name = name;
        try {
            // The byte array is spilled to a temp file so every item reads through the same file
            // path; a null data array throws before the file is assigned.
            File file = File.createTempFile(TEMP_FILE_PREFIX, TEMP_FILE_SUFFIX);
            OutputStream stream = outputStream(file);
            try {
                stream.write(data);
            } finally {
                stream.close();
            }
            this.currentFile = file;
            // The temp file is removed at JVM exit unless setFile deletes it earlier when
            // replaced.
            this.currentFile.deleteOnExit();
            this.isTemporary = true;
        } catch (IOException e) {
            // On a write failure the item is left with no file, and getInputStream then yields an
            // empty stream rather than failing.
            currentFile = null;
        }
    }

    /**
     * Returns the name of the item.
     *
     * @return name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Changes the name of the item.
     *
     * @param name name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns file object.
     *
     * @return File object
     */
    public File getFile() {
        return currentFile;
    }

    /**
     * Sets the file object with data, and indicates
     * if this item is temporary or not. If item is temporary,
     * old file will be deleted not on exit, but on next setFile
     * call.
     *
     * @param file          file object with data
     * @param temporary     is the file temporary
     */
    protected void setFile(File file, boolean temporary) {
        // Only a file this item owns as temporary is deleted; a caller-supplied file passed to the
        // File constructor is never removed.
        if (isTemporary && currentFile != null) {
            currentFile.delete();
        }
        currentFile = file;
        isTemporary = temporary;
        // A null file is allowed and later reads as empty data.
        if (temporary && currentFile != null) {
            currentFile.deleteOnExit();
        }
    }

    /**
     * Gets the InputStream to read data.
     *
     * @return InputStream to read data
     * @throws IOException
     */
    public InputStream getInputStream() throws IOException {
        InputStream result = null;
        // No file means empty data, so callers always get a usable stream.
        if (currentFile == null) {
            result = new ByteArrayInputStream(new byte[0]);
        } else {
            result = inputStream(currentFile);
        }
        return result;
    }

    /**
     * Gets all the data as byte array.
     *
     * @return data of the LongBinaryItem as byte array
     */
    public byte[] getData() {
        byte[] result = null;
        try {
            InputStream iStream = this.getInputStream();
            if (iStream != null) {
                ByteArrayOutputStream oStream = new ByteArrayOutputStream();
                // The whole file is read into memory; the stream is closed even if copy throws.
                try {
                    copy(iStream, oStream);
                    result = oStream.toByteArray();
                } finally {
                    iStream.close();
                }
            }
        } catch (IOException e) {
            // IOException is rethrown unchecked so getData keeps a signature without throws.
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * Gets a string representation of LongBinaryItem.
     *
     * @return string representation
     */
    public String toString() {
        StringBuffer res = new StringBuffer();
        res.append(this.getClass().getName());
        res.append(" [Name: " + getName ());

        if (currentFile != null) {
            res.append (", Size: " + currentFile.length ());
        }
        res.append(']');
        return res.toString();
    }

    /**
     * Checks if the file is temporary.
     *
     * @return is temporary
     */
    protected boolean isTemporary() {
        return isTemporary;
    }

    /**
     * Utility method for copying data from one stream to other.
     * Copying is performed in chunks and exact count of bytes
     * should be provided.
     *
     * @param input         input stream to read data from
     * @param output        output stream to write data to
     * @param count         exact count of bytes to copy
     * @throws IOException
     */
    public static void copy(InputStream input, OutputStream output, long count) throws IOException {
        long sz = count;
        byte[] buffer = new byte[CHUNK_SIZE];

        // The loop relies on count being exact: if the input ends early, read returns -1 and write
        // with length -1 throws.
        while (sz > 0) {
            // Each read asks for at most one chunk or the remainder, so no more than count bytes
            // are consumed.
            int len = input.read(buffer, 0, (sz > CHUNK_SIZE) ? CHUNK_SIZE : ((int) sz));
            output.write(buffer, 0, len);
            sz -= len;
        }
    }

    /**
     * Utility method for copying data from one stream to other.
     * Copying is performed in chunks. Only streams which have
     * finite data should be used.
     *
     * @param input         input stream to read data from
     * @param output        output stream to write data to
     * @throws IOException
     */
    public static void copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[CHUNK_SIZE];

        // Stops on -1 at end of stream, and also on a zero-length read.
        for (int len = input.read(buffer, 0, CHUNK_SIZE); len > 0; len = input.read(buffer, 0, CHUNK_SIZE)) {
            output.write(buffer, 0, len);
        }
    }

    /**
     * Returns BufferedInputStream from File object.
     *
     * @param file      source file
     * @return buffered input stream
     * @throws IOException
     */
    protected static InputStream inputStream(File file) throws IOException {
        InputStream result = new BufferedInputStream(new FileInputStream(file));
        return result;
    }

    /**
     * Returns BufferedOutputStream from File object.
     *
     * @param file      source file
     * @return buffered output stream
     * @throws IOException
     */
    protected static OutputStream outputStream(File file) throws IOException {
        OutputStream result = new BufferedOutputStream(new FileOutputStream(file));
        return result;
    }

}
