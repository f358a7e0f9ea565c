package com.belvovio.watermark.internal.core.drawing.graphics.platform.resampling;

/**
 * A cursor over the pixels of a surface: it is moved to a row and column or an offset, steps to
 * the next pixel, and reads (0..255) and writes the colour channels of the pixel it stands on.
 */
public interface Pixel {
    void moveTo(int row, int column);

    void seek(int offset);

    void next();

    int getRed();

    int getGreen();

    int getBlue();

    void setRed(byte value);

    void setGreen(byte value);

    void setBlue(byte value);

    void setRgb(int red, int green, int blue);

    void setRgb(byte red, byte green, byte blue);

    /** Sets every byte of the pixel to the value. */
    void fill(byte value);
}
