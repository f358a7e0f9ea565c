package com.belvovio.watermark.internal.core.drawing.graphics.platform.resampling;

/** The target surface of a resampling pass: its size and the distance between its rows. */
public interface Slot {
    int getWidth();

    int getHeight();

    int getStride();
}
