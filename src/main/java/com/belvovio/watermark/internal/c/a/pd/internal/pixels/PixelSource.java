package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

/**
 * Where an image's pixels and raw data come from.
 */
public interface PixelSource {
    /**
     * Whether the source can hand out raw data.
     */
    boolean isRawDataAvailable();

    /**
     * The layout of the source's raw data.
     */
    AttributeIndex createRawDataSettings();

    /**
     * Loads the 32-bit ARGB pixels of the rectangle, block by block, into the target.
     */
    void loadPixels(Rectangle2 rectangle, BlockElement target);

    /**
     * Loads the raw data of the rectangle in the requested layout, block by block, into the target.
     */
    void loadRawData(Rectangle2 rectangle, AttributeIndex requested, BreakType target);
}
