package com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects;

/**
 * The fixed part of a WMF record (MS-WMF 2.3): its size, in 16-bit words.
 */
public class WmfRecord {
    private long size;

    public long getSize() {
        return size;
    }
}
