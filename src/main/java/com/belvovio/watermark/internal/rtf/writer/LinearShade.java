package com.belvovio.watermark.internal.rtf.writer;

/**
 * A gradient along a line (ECMA-376 part 1, 20.1.8.41 lin): whether the line's angle is scaled with
 * the shape's aspect ratio (scaled); the angle is the fill's.
 */
final class LinearShade {
    private boolean scaled;

    boolean getScaled() {
        return scaled;
    }

    void setScaled(boolean value) {
        scaled = value;
    }
}
