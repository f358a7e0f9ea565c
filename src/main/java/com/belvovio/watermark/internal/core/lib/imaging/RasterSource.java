package com.belvovio.watermark.internal.core.lib.imaging;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * A source of ARGB pixels that hands an area of its image to a sink, and may also render it raw.
 */
public interface RasterSource {
    /** Whether the source can give its pixels in their own (raw) form. */
    boolean isRawDataAvailable();

    /** The form of the raw pixels. */
    RenderState getRenderState();

    /** Renders an area in the given raw form. */
    void render(Rectangle2 targetRect, RenderState targetState, RenderOptions options);

    /** Hands the ARGB pixels of an area to the sink. */
    void draw(Rectangle2 targetRect, TileSink canvas);
}
