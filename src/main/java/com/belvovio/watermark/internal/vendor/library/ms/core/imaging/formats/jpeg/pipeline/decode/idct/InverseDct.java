/*
 * Turns one coefficient block of a component into 8-bit samples.
 */
package com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.pipeline.decode.idct;

public interface InverseDct {
    byte[] inverse(short[] block, int componentIndex);
}
