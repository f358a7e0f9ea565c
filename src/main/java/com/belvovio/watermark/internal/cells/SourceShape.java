package com.belvovio.watermark.internal.cells;

/**
 * The shape a text was drawn from: whether it is flipped horizontally.
 */
class SourceShape {
    private boolean flippedHorizontally;

    boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    void setFlippedHorizontally(boolean value) {
        this.flippedHorizontally = value;
    }
}
