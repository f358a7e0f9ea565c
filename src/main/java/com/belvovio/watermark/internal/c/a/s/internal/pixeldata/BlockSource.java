package com.belvovio.watermark.internal.c.a.s.internal.pixeldata;

import com.belvovio.watermark.internal.encoding.Encoder;

/**
 * Gives the pixels of an image block by block.
 */
public interface BlockSource {
    /** Whether the pixels can be read only once, in order. */
    boolean isStreaming();

    Encoder getEncoder();

    /** Reads the block's pixels and hands them to the consumer. */
    void fill(BlockRegion block, BlockConsumer consumer);

    void encode(BlockRegion block, Encoder encoder, PaletteContext paletteContext);
}
