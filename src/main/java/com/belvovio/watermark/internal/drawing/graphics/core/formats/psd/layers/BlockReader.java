package com.belvovio.watermark.internal.drawing.graphics.core.formats.psd.layers;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imaging.psd.layers.TaggedBlock;

/**
 * Reads one kind of tagged block of a layer: matches tells whether the block at the stream's
 * position is of that kind, readResource reads it.
 */
public interface BlockReader {
    boolean matches(Stream s, int blockSize);

    TaggedBlock readResource(Stream s, int blockSize);
}
