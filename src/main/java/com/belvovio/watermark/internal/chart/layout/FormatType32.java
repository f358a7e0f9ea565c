package com.belvovio.watermark.internal.chart.layout;

/**
 * The fill overlay effect (a:fillOverlay, ECMA-376 Part 1, 20.1.8.29): how its fill blends with
 * the shape (@blend).
 */
public interface FormatType32 {
    int getBlend();

    /** The fill blended over the shape (the overlay's fill child). */
    ILineFormat getHost();

    /** The fill blended over the shape, as the effect formats name it. */
    default ILineFormat getFillFormat() {
        return getHost();
    }
}
