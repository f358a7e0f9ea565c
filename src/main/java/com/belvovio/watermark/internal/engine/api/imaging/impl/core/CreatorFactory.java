package com.belvovio.watermark.internal.engine.api.imaging.impl.core;

import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.engine.api.imaging.geometry.Bounds;

/**
 * Makes the images of one format from a stream: its format, and the image at a position of the
 * stream with its header.
 */
public interface CreatorFactory {
    int getFormat();

    ImageResult create(Stream stream, long position, PsdHeader header, CreatorOptions options, Bounds bounds,
            Bounds visibleBounds, RenderContext renderContext);
}
