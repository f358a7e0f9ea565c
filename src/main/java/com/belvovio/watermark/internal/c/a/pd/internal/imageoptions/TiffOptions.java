package com.belvovio.watermark.internal.c.a.pd.internal.imageoptions;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;

/**
 * The options of a TIFF file: its byte order, as the file's first two bytes give it (TIFF 6.0,
 * section 2): 0x4949 ("II", little-endian, the default) or 0x4D4D ("MM", big-endian).
 */
public class TiffOptions extends ExportOptions {
    public static final int LITTLE_ENDIAN = 0x4949;

    public static final int BIG_ENDIAN = 0x4D4D;

    private int byteOrder = LITTLE_ENDIAN;

    public int getByteOrder() {
        return this.byteOrder;
    }

    public void setByteOrder(int value) {
        this.byteOrder = value;
    }
}
