package com.belvovio.watermark.internal.c.a.pd.internal.rendering2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.belvovio.watermark.internal.pdf.internal.drawing.TransformMatrix;
import org.junit.jupiter.api.Test;

class GraphicsStateTest {

    @Test
    void transformsConcatenateWithoutReachingOtherStates() {
        TransformMatrix page = new TransformMatrix(1, 0, 0, -1, 0, 100);
        GraphicsState state = new GraphicsState();
        state.mergeClip(page);
        GraphicsState inner = state.copyState();
        inner.mergeClip(new TransformMatrix(2, 0, 0, 2, 10, 10));

        // The matrix given applies first: (x, y) -> (2x + 10, 2y + 10) -> (2x + 10, 90 - 2y).
        assertArrayEquals(new float[]{2, 0, 0, -2, 10, 90}, inner.getClip().getElements());
        // The outer state and the caller's matrix keep the page's transformation.
        assertArrayEquals(new float[]{1, 0, 0, -1, 0, 100}, state.getClip().getElements());
        assertArrayEquals(new float[]{1, 0, 0, -1, 0, 100}, page.getElements());
    }
}
