package com.belvovio.watermark.internal.drawing.graphics.core.formats.psd.layers;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imaging.psd.layers.TaggedBlock;

/**
 * Reads one kind of tagged block of a layer: matches tells whether the block at the stream's
 * position is of that kind, readResource reads it.
 */
public interface BlockReader extends com.belvovio.watermark.internal.imaging.psd.layers.BlockReader {
    boolean matches(Stream s, int blockSize);

    TaggedBlock readResource(Stream s, int blockSize);

    /** The same as matches (the name the tagged block reader calls). */
    @Override
    default boolean canRead(Stream stream, int length) {
        return matches(stream, length);
    }

    /** The same as readResource (the name the tagged block reader calls). */
    @Override
    default TaggedBlock read(Stream stream, int length) {
        return readResource(stream, length);
    }
}
