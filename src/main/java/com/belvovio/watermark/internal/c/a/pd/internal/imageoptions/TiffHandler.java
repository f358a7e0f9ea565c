package com.belvovio.watermark.internal.c.a.pd.internal.imageoptions;

/**
 * The options of a multi-page TIFF file: each saved page is a frame (an IFD) of its own.
 */
public class TiffHandler extends TiffOptions {
    public TiffHandler() {
    }

    /** A copy of the options, as each frame of the file keeps its own. */
    public TiffHandler(TiffHandler other) {
        this.setByteOrder(other.getByteOrder());
        this.setResolution(other.getResolution());
        this.setResolutionSettings(other.getResolutionSettings());
    }
}
