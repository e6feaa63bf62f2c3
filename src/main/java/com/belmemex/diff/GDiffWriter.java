package com.belmemex.diff;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 *   GDiffWriter class writes output instructions to a GDIFF stream.<br>
 *   Data gotten from the input MUST be written immediately with
 *   addData. Data found in the dict (e.g. the input stream) MUST
 *   be written with addCopy.
 */

public class GDiffWriter
{
    byte[] buf = new byte[256];
    int buflen = 0;
    DataOutputStream output = null;

    /**
     *   Constructor: creates a new GDiffWriter.
     *   writes out the GDIFF file header to the output stream.
     *   @param output Stream to send output to.
     */
    public GDiffWriter(DataOutputStream output) throws java.io.IOException
    {
        this.output = output;

        // gdiff file header
        output.writeByte(0xD1);
        output.writeByte(0xFF);
        output.writeByte(0xD1);
        output.writeByte(0xFF);
        // The header is four magic bytes and then the version byte 4.
        output.writeByte(0x4);
    }

    /**
     *   Add COPY.
     *   @param offset Position in the OLD file from which to grab data.
     *   @param len Number of bytes to copy.
    */
    public void addCopy(int offset, int len) throws java.io.IOException
    {
        // Pending data must be flushed before a copy so the commands stay in input order.
        if (buflen > 0) writeBuf();
        if (offset > 0x7FFFFFFF)
        {
            output.writeByte(0xFF); // Should never happen
        }
        else if (offset < 0x10000)
        {
            if (len < 256)
            {
                // For example, offset 100 and length 50 produce F9, 00 64, 32.
                output.writeByte(0xF9);
                output.writeShort(offset);
                output.writeByte(len);
            }
            else if (len > 0xFFFF)
            {
                output.writeByte(0xFB);
                output.writeShort(offset);
                output.writeInt(len);
            }
            else
            {
                output.writeByte(0xFA);
                output.writeShort(offset);
                output.writeShort(len);
            }
        }
        else
        {
            if (len < 256)
            {
                output.writeByte(0xFC);
                output.writeInt(offset);
                output.writeByte(len);
            }
            else if (len > 0xFFFF)
            {
                output.writeByte(0xFE);
                output.writeInt(offset);
                output.writeInt(len);
            }
            else
            {
                output.writeByte(0xFD);
                output.writeInt(offset);
                output.writeShort(len);
            }
        }
    }

    /**
     *   Add data.
     *   Data added this way is buffered for efficiency.
     *   @param b One byte of data to copy to the output
     */
    public void addData(byte b) throws java.io.IOException
    {
        // The buffer is flushed at 246 bytes because the one-byte count before a data command must
        // stay under the copy command codes starting at 0xF7.
        if (buflen >= 246)
        {
            writeBuf();
        }
        buf[buflen] = b;
        buflen++;
    }

    private void writeBuf() throws java.io.IOException
    {
        if (buflen > 0)
        {
            // The count byte is itself the data command, and it is followed by that many literal
            // bytes.
            output.writeByte(buflen);
            output.write(buf,0,buflen);
        }
        buflen = 0;
    }

    /**
     *   Write close file, call close on the output stream.
     */
    public void close() throws java.io.IOException
    {
        // Buffered data is written before the stream is closed, otherwise it would be lost.
        if (buflen > 0) writeBuf();
        // EOF command, so a reader knows the diff is complete.
        output.writeByte(0);
		output.close();
    }
}
