/*
 * Upsamples one component by whole factors with no filtering. The constructor turns the frame's
 * largest sampling factors into per-component factors. upsample then builds a new full-resolution
 * array in which each input sample is copied over an expansion-by-expansion block, and replaces
 * data[0][channel] with it.
 */
package com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.sampling;

import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.Component;

/**
 * Upsamples a component by whole factors, maxH / H across and maxV / V down, repeating each input
 * sample over the block of outputs it covers.
 */
public class FieldBeginNode implements FieldEndNode {
    private final Component component;
    private final int channel;
    private final int horizontalExpansion;
    private final int verticalExpansion;

    public FieldBeginNode(Component component, int channel, int maxHorizontalFactor, int maxVerticalFactor) {
        this.component = component;
        this.channel = channel;
        // The factors are read unsigned, and the division is integer. For example, maxH 2 and H 1
        // give 2, but maxH 3 and H 2 give 1. An H or V of 0 throws ArithmeticException.
        this.horizontalExpansion = maxHorizontalFactor / (component.getH() & 255);
        this.verticalExpansion = maxVerticalFactor / (component.getV() & 255);
    }

    public void upsample(byte[][][] data) {
        // This is the full-resolution row length. For example, with WidthInBlocks 2 and a factor
        // of 2, the input fills the first 16 of each 32-sample row.
        int stride = component.WidthInBlocks * 8 * horizontalExpansion;
        byte[] input = data[0][channel];
        // Any bytes past the last whole row are dropped from the result.
        int rows = input.length / stride;
        byte[] result = new byte[stride * rows];
        for (int row = 0; row < rows; row++) {
            // With a vertical factor of 2, output rows 0 and 1 both read input row 0.
            int in = (row / verticalExpansion) * stride;
            int out = row * stride;
            for (int col = 0; col < stride; col++) {
                // With a horizontal factor of 2, output columns 0 and 1 both read input column 0.
                result[out + col] = input[in + col / horizontalExpansion];
            }
        }
        data[0][channel] = result;
    }
}
