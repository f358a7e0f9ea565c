package com.belvovio.watermark.internal.c.a.i.t.subsample;

/**
 * Turns the stored samples of a strip or tile into full-resolution pixels: for YCbCr data with
 * subsampled chroma (TIFF 6.0 section 21), each chroma value goes to every pixel of its data unit.
 */
public interface SubsampleDecoder {
    byte[] decode(byte[] data);

    /** The bytes of one stored data unit. */
    int getEncodedSize();

    /** The bytes of the stored strip or tile. */
    long getTotalSize();

    /** The bytes of the stored strip or tile, as getTotalSize. */
    default long getSize() {
        return getTotalSize();
    }

    /** The full-resolution samples of the stored data, as decode. */
    default byte[] convert(byte[] data) {
        return decode(data);
    }
}
