package com.belvovio.watermark.internal.c.a.pd.internal.gifimage;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * A block of a GIF file (an image frame, an extension...) that writes itself as it is.
 */
public interface GifBlock {
    /**
     * Writes the block's bytes to the stream.
     */
    void save(Stream stream);
}
