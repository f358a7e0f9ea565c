package com.belvovio.watermark.internal.rtf.writer;

/**
 * A stop of a gradient fill (ECMA-376 part 1, 20.1.8.36 gs): its position from 0 to 1 and its
 * colour.
 */
final class GradientStop {
    private final double position;
    private final PaintEffect color;

    GradientStop(double position, PaintEffect color) {
        this.position = position;
        this.color = color;
    }

    double getPosition() {
        return position;
    }

    PaintEffect getColor() {
        return color;
    }
}
