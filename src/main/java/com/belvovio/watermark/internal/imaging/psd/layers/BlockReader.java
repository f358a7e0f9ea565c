package com.belvovio.watermark.internal.imaging.psd.layers;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * Reads one kind of tagged block (additional layer information) of a PSD layer: canRead tells from
 * the block's signature and key whether the block at the stream's position is of that kind, read
 * reads it.
 */
public interface BlockReader {
    boolean canRead(Stream stream, int length);

    TaggedBlock read(Stream stream, int length);
}
