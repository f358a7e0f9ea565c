/*
 * Declares an image creator: getHeader gives the ContentStream header it recognises images by, and
 * create builds an ImageResult from the stream at a position, using the PSD header, load options,
 * both bounds and render context.
 */
package com.belvovio.watermark.internal.engine.api.imaging.impl.core;

import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.engine.api.imaging.geometry.Bounds;
import com.belvovio.watermark.internal.imaging.engine.core.options.LoadOptions;

/**
 * Makes an image of a stream whose header it recognises.
 */
public interface Creator {
    ContentStream getHeader();

    ImageResult create(Stream stream, long position, PsdHeader header, LoadOptions loadOptions, Bounds bounds,
            Bounds visibleBounds, RenderContext renderContext);
}
