package com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmf;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;

/**
 * Common fields of the clipboard metafile headers. Each subclass's read fills them at its own
 * field width and returns the bytes consumed.
 */
public abstract class WmfClipboardHeader
{

    /**
     * Read clipboard data.
     *
     * @param data   Data bytes.
     * @param offset Data offset.
     * @return Read bytes count.
     * @throws RenderException Error reading data
     */
	public abstract int read(byte[] data, int offset) throws RenderException;

    int type;

    public int getType()
    {
        return this.type;
    }

    int objectCount;

    public int getObjectCount()
    {
        return this.objectCount;
    }

    int maxRecord;

    public int getMaxRecord()
    {
        return this.maxRecord;
    }

    int parameterCount;
}
