package com.belvovio.watermark.internal.core.drawing.graphics.platform.resampling;

/**
 * The coverage mask a resampling pass blends with: its size, the distance between its rows, where
 * a row starts, and the coverage at an offset (0 for none).
 */
public interface PixelSource {
    int getWidth();

    int getHeight();

    int getStride();

    int getRowOffset(int row);

    int getCoverage(int offset);
}
