package com.belvovio.watermark.internal.c.a.s.internal.pixels;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.encoding.Encoder;

/**
 * The pixel data of one image frame, decoded on request for an area.
 */
public interface FrameSource {
    /** Whether a decode may start anywhere in the data rather than from its beginning. */
    boolean isSeekable();

    Encoder createEncoder();

    void decode(ColorModel2 area, Encoder encoder, PixelSink sink);

    /** Decodes the area to ARGB colours. */
    void decodeArgb(ColorModel2 area, RowSink sink);
}
