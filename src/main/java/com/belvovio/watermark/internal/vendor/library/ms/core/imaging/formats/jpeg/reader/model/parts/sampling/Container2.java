package com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.sampling;

import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.Component;

/**
 * Doubles a component horizontally with 3:1 triangle weights: each output sample is 3/4 of its
 * input sample and 1/4 of the nearer neighbour, and the first and last samples of a row are
 * repeated at the edges. The input fills the left half of each row.
 */
public class Container2 implements FieldEndNode {
    private final Component component;
    private final int channel;

    public Container2(Component component, int channel) {
        this.component = component;
        this.channel = channel;
    }

    public void upsample(byte[][][] data) {
        int inWidth = component.WidthInBlocks * 8;
        int stride = inWidth * 2;
        byte[] input = data[0][channel];
        int rows = input.length / stride;
        byte[] result = new byte[stride * rows];
        for (int row = 0; row < rows; row++) {
            int in = row * stride;
            int out = row * stride;
            if (inWidth == 1) {
                result[out] = input[in];
                result[out + 1] = input[in];
                continue;
            }
            int value = input[in] & 0xff;
            result[out++] = (byte) value;
            result[out++] = (byte) ((value * 3 + (input[in + 1] & 0xff) + 2) >> 2);
            for (int col = 1; col < inWidth - 1; col++) {
                value = (input[in + col] & 0xff) * 3;
                result[out++] = (byte) ((value + (input[in + col - 1] & 0xff) + 1) >> 2);
                result[out++] = (byte) ((value + (input[in + col + 1] & 0xff) + 2) >> 2);
            }
            value = input[in + inWidth - 1] & 0xff;
            result[out++] = (byte) ((value * 3 + (input[in + inWidth - 2] & 0xff) + 1) >> 2);
            result[out] = (byte) value;
        }
        data[0][channel] = result;
    }
}
