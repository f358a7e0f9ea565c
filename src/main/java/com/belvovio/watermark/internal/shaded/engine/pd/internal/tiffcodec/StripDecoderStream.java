package com.belvovio.watermark.internal.shaded.engine.pd.internal.tiffcodec;

import com.belvovio.watermark.internal.shaded.engine.pd.internal.io.StreamSource;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.raster.DecodeResult;

/**
 * Reads the bytes of a piece of an uncompressed strip, a length from an offset of the file, in
 * chunks: each read gives the next chunk (status 0), or status 1 where the file ends first or all
 * was read.
 */
public class StripDecoderStream {
    private static final int CHUNK = 1 << 16;

    private final StreamSource source;
    private long position;
    private long remaining;

    public StripDecoderStream(StreamSource source, long offset, long length) {
        this.source = source;
        this.position = offset;
        this.remaining = length;
    }

    public DecodeResult read() {
        if (this.remaining <= 0) {
            return new DecodeResult(1, null, 0, "The strip has no more data.");
        }
        int count = (int) Math.min(CHUNK, this.remaining);
        byte[] buffer = new byte[count];
        int n = this.source.read(this.position, buffer, 0, count);
        if (n <= 0) {
            return new DecodeResult(1, null, 0, "The strip data ends at byte " + this.position + " of the file.");
        }
        this.position += n;
        this.remaining -= n;
        return new DecodeResult(0, buffer, n, null);
    }
}
