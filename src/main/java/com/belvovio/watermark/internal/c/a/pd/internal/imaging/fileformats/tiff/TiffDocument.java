package com.belvovio.watermark.internal.c.a.pd.internal.imaging.fileformats.tiff;

/**
 * A TIFF image of several pages.
 */
public interface TiffDocument extends com.belvovio.watermark.internal.system.Disposable {
    TiffPage[] getPages();

    /**
     * The frame that pixels are read from and written to.
     */
    TiffFrame getActiveFrame();

    /**
     * Adds the frame as the last page.
     */
    void addFrame(TiffFrame frame);

    /**
     * Writes the file to the stream the image was made for.
     */
    void save();
}
