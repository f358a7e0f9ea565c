package com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.sampling;

/**
 * Brings the samples of one component up to the frame's full resolution. data[0][channel] holds
 * the component's samples row by row, with rows as long as the full-resolution rows; the
 * subsampled input fills the top-left part, and the upsampled output replaces the whole array.
 */
public interface FieldEndNode {
    void upsample(byte[][][] data);
}
