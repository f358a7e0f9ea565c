package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.blocks;

import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * Creates the resource of one kind of block from its data.
 */
public interface ImageProvider {
    int getId();

    FieldBeginNode create(Stream stream, long length, PsdHeader psdHeader, AttributeIndex options);
}
