/*
 * Reads the standard metafile header from a byte array: fixed fields are taken in order, the word
 * count stored in the header decides how many bytes belong to it, and any bytes past the fixed 18
 * are kept as raw parameters. read returns the consumed byte count, and getHeaderSize and
 * getEndOffset derive their values from what read stored, so they mean something only after read.
 */
package com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmf;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.gif.io.ByteUtil;

/**
 * WMF Header
 */
public final class WmfHeader
{
	/**
	 * These defaults stand until read overwrites them.
	 */
	short type = 1;
	short version = 0x0300;
	int size;
	short objectCount;
    int maxRecord;
    short parameterCount;
    byte[] parameters;

    public int read(byte[] data, int offset) throws RenderException
    {
        final int startOffset = offset;
        this.type = ByteUtil.readShort(data, offset);
        offset += 2;
        if (this.type < 1 || this.type > 2)
        {
        	throw new RenderException("Error reading WMFHeader.");
        }

        // The header length is counted in 2-byte words; fewer than 9 words cannot hold the fixed
        // fields, and a negative short also fails this check.
        short headerSize = ByteUtil.readShort(data, offset);
        offset += 2;
        if (headerSize < 9)
        {
        	throw new RenderException("Error reading WMFHeader.");
        }

        this.version = ByteUtil.readShort(data, offset);
        offset += 2;

        this.size = ByteUtil.readInt(data, offset);
        offset += 4;

        this.objectCount = ByteUtil.readShort(data, offset);
        offset += 2;

        this.maxRecord = ByteUtil.readInt(data, offset);
        offset += 4;

        // parameter count is skipped
        offset += 2;

        int headerSizeBytes = headerSize * 2;
        // Rejects a declared header longer than the bytes left from startOffset to the end of the
        // array.
        if (headerSizeBytes > data.length - startOffset)
        {
        	throw new RenderException("Error reading WMFHeader.");
        }

        // The fixed fields span 18 bytes; headerSize 12 gives a 24-byte header, so 6 bytes are
        // copied into parameters, while headerSize 9 copies nothing and parameters stays null.
        if (offset - startOffset < headerSizeBytes)
        {
            this.parameters = new byte[headerSizeBytes - offset + startOffset];
            System.arraycopy(data, offset, this.parameters, 0, this.parameters.length);
        }

        return headerSizeBytes;
    }

    /**
     * Gets header size in words.
     */
    public short getHeaderSize()
    {
        // Rebuilds the word count from the parameter bytes, so a header read with headerSize 12
        // reports 9 + 6 / 2 = 12.
        return (short) (9 + (this.parameters != null ? this.parameters.length / 2 : 0));
    }

    /**
     * Gets the version
     */
    public short getVersion()
    {
        return this.version;
    }

    /**
     * Gets the file size.
     */
    public int getSize()
    {
        return this.size;
    }

    /**
     * Gets end offset of WMF.
     */
    public int getEndOffset()
    {
        // Adds the stored size to the word count from getHeaderSize; size 1000 with a 9-word
        // header gives 1009.
        return this.getSize() + this.getHeaderSize();
    }

    /**
     * Gets the type
     */
    public short getType()
    {
        return this.type;
    }

    /**
     * Gets the object count
     */
    public short getObjectCount()
    {
        return this.objectCount;
    }

    /**
     * Gets the max record
     */
    public int getMaxRecord()
    {
        return this.maxRecord;
    }

    /**
     * Gets the parameter count
     */
    public short getParameterCount()
    {
        return this.parameterCount;
    }
}
