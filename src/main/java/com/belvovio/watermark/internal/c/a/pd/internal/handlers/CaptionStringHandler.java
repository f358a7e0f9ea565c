/*
 * Reads one length-prefixed caption and keeps it alongside the raw resource bytes.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.ResourceBlockException;
import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.ResourceBlockDataHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.resources.CaptionBlock;
import com.belvovio.watermark.internal.c.a.pd.internal.resources.ResourceBlock;
import com.belvovio.watermark.internal.c.a.pd.internal.text.TextEncoding;

/**
 * Reads the caption resource (id 1008, 0x03F0): a Pascal string, its length byte first.
 */
public class CaptionStringHandler extends ResourceBlockDataHandler {
    @Override
    public int getResourceId() {
        return 1008;
    }

    @Override
    public ResourceBlock createBlock(byte[] data) {
        // Empty data or a length byte larger than the bytes left is an error. With 5 bytes of
        // data, the length can be at most 4.
        if (data.length == 0 || (data[0] & 0xFF) > data.length - 1) {
            throw new ResourceBlockException("The caption resource is shorter than its string.", null);
        }
        // Any bytes after the string are not read, but they stay in the raw data.
        return new CaptionBlock(data, TextEncoding.getNameEncoding().getString(data, 1, data[0] & 0xFF));
    }
}
