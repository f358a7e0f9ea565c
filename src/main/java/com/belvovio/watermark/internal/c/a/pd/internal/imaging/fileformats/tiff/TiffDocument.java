package com.belvovio.watermark.internal.c.a.pd.internal.imaging.fileformats.tiff;

/**
 * A TIFF image of several pages.
 */
public interface TiffDocument {
    TiffPage[] getPages();
}
