package com.belvovio.watermark.internal.c.a.s.internal.gradient;

import com.belvovio.watermark.internal.drawing.N;

/**
 * The colours of a multicolour gradient at their positions from 0 to 1 (.NET ColorBlend): two
 * arrays of the same length, the colours (ezA) and the positions (if__2).
 */
public final class m {
    private final N[] colors;
    private final float[] positions;

    /** A blend of the number of colours, each the empty colour at position 0. */
    public m(int count) {
        this.colors = new N[count];
        for (int i = 0; i < count; i++) {
            this.colors[i] = new N();
        }
        this.positions = new float[count];
    }

    /** The colours. */
    public N[] ezA() {
        return colors;
    }

    /** The positions of the colours. */
    public float[] if__2() {
        return positions;
    }
}
