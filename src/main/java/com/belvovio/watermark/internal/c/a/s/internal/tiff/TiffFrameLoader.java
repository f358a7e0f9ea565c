package com.belvovio.watermark.internal.c.a.s.internal.tiff;

import com.belvovio.watermark.internal.c.a.s.internal.codec.DecodeContext;
import com.belvovio.watermark.internal.c.a.s.internal.codec.Region;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.encoding.Encoder;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

/**
 * The loader of a TIFF frame's image data: it decodes the strips or tiles of an area that its
 * options describe.
 */
public interface TiffFrameLoader {
    /** Whether the data comes as a stream that a writer gives (no random access to the strips). */
    boolean isStreamed();

    /** The writer of the raw data, for a streamed loader. */
    Encoder createWriter();

    /** Decodes the ARGB pixels of the area into the context. */
    void decode(ColorModel2 area, DecodeContext context);

    /** Hands the raw data of the area, through the encoder, to the region. */
    void encodeRegion(ColorModel2 area, Encoder encoder, Region region);

    /** The frame's TIFF fields that the data is decoded by. */
    TiffOptions getDataOptions();
}
