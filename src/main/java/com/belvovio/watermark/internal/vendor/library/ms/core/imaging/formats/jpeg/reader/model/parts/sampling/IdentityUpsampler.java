package com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.sampling;

/**
 * For a component sampled at the full resolution: its samples stay as they are.
 */
public class IdentityUpsampler implements FieldEndNode {
    public void upsample(byte[][][] data) {
    }
}
