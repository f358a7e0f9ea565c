package com.belvovio.watermark.internal.core.drawing.graphics.platform.resampling;

/** A colour read from a surface: its red, green and blue bytes. */
public interface Container2 {
    byte getRed();

    byte getGreen();

    byte getBlue();
}
