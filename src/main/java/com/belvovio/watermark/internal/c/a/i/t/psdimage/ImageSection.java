package com.belvovio.watermark.internal.c.a.i.t.psdimage;

/**
 * Base of the sections of a PSD file that follow the header (colour mode data, image resources,
 * layer and mask information, image data), each stored with its length.
 */
public abstract class ImageSection {
    /**
     * Gets the length of the section's data in bytes.
     */
    public abstract int getLength();
}
