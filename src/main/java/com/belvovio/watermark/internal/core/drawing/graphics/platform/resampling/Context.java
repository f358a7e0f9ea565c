package com.belvovio.watermark.internal.core.drawing.graphics.platform.resampling;

/** Reads the colour of the pixel a cursor stands on. */
public interface Context {
    Container2 readColor(Pixel pixel);
}
