package com.belvovio.watermark.internal.rtf.writer;

/**
 * A tab stop of a paragraph as the list label placement reads it: its position in points.
 */
final class AbstractTabStopItem {
    private final double position;

    AbstractTabStopItem(double position) {
        this.position = position;
    }

    double getPosition() {
        return position;
    }
}
