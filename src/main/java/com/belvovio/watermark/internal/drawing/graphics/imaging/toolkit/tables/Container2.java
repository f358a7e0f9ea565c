package com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.tables;

/**
 * The search steps of the WebP lossless encoder's choice of the green-to-blue and red-to-blue
 * factors of a cross-colour tile (WebP lossless bitstream, 4.2): the radius of each round, halving
 * down to 2, and the eight directions tried around the best pair found so far, as {green-to-blue,
 * red-to-blue} steps.
 */
public final class Container2 {
    private Container2() {
    }

    public static final byte[] searchRadii = {16, 16, 8, 4, 2, 2, 2};

    public static final int[][] searchOffsets = {
            {0, -1}, {0, 1}, {-1, 0}, {1, 0}, {-1, -1}, {-1, 1}, {1, -1}, {1, 1}
    };
}
