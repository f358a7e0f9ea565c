package com.belvovio.watermark.internal.c.a.s.internal.loading;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.encoding.Encoder;

/**
 * Where an image's pixels are loaded from: the frame it shows.
 */
public interface RasterDataLoader {
    /** Whether there is a frame to load from. */
    boolean hasMoreData();

    /** The encoder the frame's raw data is read with; null where its data is not streamed. */
    Encoder getReader();

    /** Decodes the ARGB pixels of the area into the sink. */
    void decodeFrame(ColorModel2 area, DecodeOptions options);

    /** Hands the raw data of the area, read with the encoder, to the region. */
    void decodeFrameRegion(ColorModel2 area, Encoder reader, DecodeRegion region);
}
