/*
 * Parses the 32-bit form of a clipboard metafile header: four consecutive ints fill the fields
 * inherited from WmfClipboardHeader, the first three are range-checked in order, and the first
 * failed check raises RenderException before later fields are read.
 */
package com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmf;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.gif.io.ByteUtil;

/**
    * 32 bit Clipboard WMFHeader
    */
public final class WmfClipboard32Header extends WmfClipboardHeader
{
    /**
     * Read clipboard data.
     *
     * @param data   Data bytes.
     * @param offset Data offset.
     * @return Read bytes count.
     * @throws RenderException Error reading data
     */
    @Override
	public int read(byte[] data, int offset) throws RenderException
    {
        this.type = ByteUtil.readInt(data, offset);
        offset += 4;
        // The type must lie between 1 and 8 inclusive, so 0 or 9 aborts the read.
        if (this.type < 1 || this.type > 8)
        {
        	throw new RenderException("Error reading WMFClipboard32Metaheader.");
        }

        this.objectCount = ByteUtil.readInt(data, offset);
        offset += 4;
        if (this.objectCount < 1)
        {
        	throw new RenderException("Error reading WMFClipboard32Metaheader.");
        }

        this.maxRecord = ByteUtil.readInt(data, offset);
        offset += 4;
        if (this.maxRecord < 1)
        {
        	throw new RenderException("Error reading WMFClipboard32Metaheader.");
        }

        this.parameterCount = ByteUtil.readInt(data, offset);
        offset += 4;
        // Reports a fixed 16 consumed bytes, four 4-byte fields; parameterCount is stored with no
        // range check.
        return 16;
    }
}
