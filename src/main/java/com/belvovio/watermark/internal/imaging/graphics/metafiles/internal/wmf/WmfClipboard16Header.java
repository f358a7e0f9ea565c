/*
 * Parses the 16-bit form of a clipboard metafile header: four consecutive shorts fill the fields
 * inherited from WmfClipboardHeader, the first three are range-checked in order, and the first
 * failed check raises RenderException before later fields are read.
 */
package com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmf;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.gif.io.ByteUtil;

/**
    * 16-bit Clipboard WMFHeader
    */
public final class WmfClipboard16Header extends WmfClipboardHeader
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
        this.type = ByteUtil.readShort(data, offset);
        offset += 2;
        // The type must lie between 1 and 8 inclusive, so 0 or 9 aborts the read.
        if (this.type < 1 || this.type > 8)
        {
        	throw new RenderException("Error reading WMFClipboard16Metaheader.");
        }

        this.objectCount = ByteUtil.readShort(data, offset);
        offset += 2;
        if (this.objectCount < 1)
        {
        	throw new RenderException("Error reading WMFClipboard16Metaheader.");
        }

        this.maxRecord = ByteUtil.readShort(data, offset);
        offset += 2;
        if (this.maxRecord < 1)
        {
        	throw new RenderException("Error reading WMFClipboard16Metaheader.");
        }

        this.parameterCount = ByteUtil.readShort(data, offset);
        offset += 2;
        // Reports a fixed 8 consumed bytes, four 2-byte fields; parameterCount is stored with no
        // range check.
        return 8;
    }
}
