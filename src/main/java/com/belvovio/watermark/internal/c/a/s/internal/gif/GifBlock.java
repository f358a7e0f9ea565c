package com.belvovio.watermark.internal.c.a.s.internal.gif;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * Interface for all blocks in GIF image.
 */
public interface GifBlock {
    /**
     * Called method to write the block of the GIF image to specified stream.
     *
     * @param stream The stream.
     */
    void writeBlock(Stream stream);
}
