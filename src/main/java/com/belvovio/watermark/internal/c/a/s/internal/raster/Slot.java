package com.belvovio.watermark.internal.c.a.s.internal.raster;

/**
 * Told where the pixels it takes stand: a frame begins, a row begins.
 */
public interface Slot {
    void beginFrame();

    void onRowStart(int row);
}
