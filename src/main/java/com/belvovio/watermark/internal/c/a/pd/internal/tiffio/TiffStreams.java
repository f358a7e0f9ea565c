package com.belvovio.watermark.internal.c.a.pd.internal.tiffio;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.io.DataStream;

/**
 * Makes the TIFF writer of a byte order.
 */
public final class TiffStreams {
    private TiffStreams() {
    }

    /**
     * The writer over the stream for the byte order 0x4949 ("II") or 0x4D4D ("MM").
     */
    public static TiffStream create(DataStream stream, int byteOrder) {
        if (byteOrder == 0x4949) {
            return new TiffStream(stream, false);
        }
        if (byteOrder == 0x4D4D) {
            return new TiffStream(stream, true);
        }
        throw new ArgumentException("The TIFF byte order must be 0x4949 or 0x4D4D.", "byteOrder");
    }
}
