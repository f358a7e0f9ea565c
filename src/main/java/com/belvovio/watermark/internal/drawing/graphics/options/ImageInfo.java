package com.belvovio.watermark.internal.drawing.graphics.options;

import com.belvovio.watermark.internal.c.a.i.ff.tiff.TiffRational;

/**
 * The options of a TIFF frame: here its YCbCrCoefficients (tag 529, TIFF 6.0 section 21: LumaRed,
 * LumaGreen, LumaBlue), null where the frame has none (the CCIR 601-1 defaults apply).
 */
public class ImageInfo {
    private TiffRational[] yCbCrCoefficients;
    private int format;

    public ImageInfo() {
    }

    /** The options of a frame of the TIFF format preset (TiffExpectedFormat). */
    public ImageInfo(int format) {
        this.format = format;
    }

    public int getFormat() {
        return this.format;
    }

    public TiffRational[] getYCbCrCoefficients() {
        return this.yCbCrCoefficients;
    }

    public void setYCbCrCoefficients(TiffRational[] value) {
        this.yCbCrCoefficients = value;
    }
}
