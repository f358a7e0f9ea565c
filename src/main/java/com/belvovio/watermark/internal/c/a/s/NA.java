package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.drawing.N;

/**
 * A colour of real alpha, red, green and blue parts from 0 to 1 (.NET ColorF), as the binary slide
 * format's fill renderer blends gradient stops: made from an ARGB colour or from the four parts,
 * and given back as an ARGB colour (dIg), each part rounded to the nearest of 0 to 255.
 */
final class NA {
    /** The alpha part. */
    final float do__2;
    /** The red part. */
    final float if__2;
    /** The green part. */
    final float for_;
    /** The blue part. */
    final float int_;

    NA(float alpha, float red, float green, float blue) {
        this.do__2 = alpha;
        this.if__2 = red;
        this.for_ = green;
        this.int_ = blue;
    }

    NA(N color) {
        this((color.this_() & 0xFF) / 255.0f, (color.void_() & 0xFF) / 255.0f, (color.break_() & 0xFF) / 255.0f,
                (color.catch_() & 0xFF) / 255.0f);
    }

    /** The ARGB colour of the parts. */
    N dIg() {
        return N.ad(toByte(do__2), toByte(if__2), toByte(for_), toByte(int_));
    }

    private static int toByte(float part) {
        int value = Math.round(part * 255.0f);
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    /** Whether the other has the same parts. */
    boolean d(NA other) {
        return other != null && other.do__2 == do__2 && other.if__2 == if__2 && other.for_ == for_ && other.int_ == int_;
    }
}
