package com.belvovio.watermark.internal.chart.layout.internal.streams;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import org.junit.jupiter.api.Test;

class PngPredictorTest {

    // Two rows of three 8-bit grey pixels.
    private static final byte[] ROWS = {10, 20, 25, 12, 20, 30};

    private static byte[] predict(int predictor) {
        return new PngPredictor(predictor, 1, 3, 8).predict(new ByteArrayStream(ROWS)).toArray();
    }

    @Test
    void paethPredictsFromTheClosestNeighbour() {
        // Row 1 has no row above, so Paeth falls back to the left byte; row 2 picks the byte above.
        byte[] expected = {4, 10, 10, 5, 4, 2, 0, 5};
        assertArrayEquals(expected, predict(14));
    }

    @Test
    void optimumPicksTheSmallestResidualsRowByRowAndTheEarlierTypeOnATie() {
        // Row 1: Sub and Paeth both give 10 10 5, Sub wins; row 2: Up and Paeth both give 2 0 5.
        byte[] expected = {1, 10, 10, 5, 2, 2, 0, 5};
        assertArrayEquals(expected, predict(15));
    }

    @Test
    void rejectsUnsupportedColourCountsAndBitDepths() {
        assertThrows(ArgumentException.class, () -> new PngPredictor(10, 5, 3, 8));
        assertThrows(ArgumentException.class, () -> new PngPredictor(10, 3, 3, 16));
    }
}
