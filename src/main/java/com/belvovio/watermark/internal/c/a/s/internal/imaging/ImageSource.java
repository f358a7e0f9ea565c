package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;

/**
 * An image whose pixels are handed on: the area it covers.
 */
public interface ImageSource {
    ColorModel2 getBounds();
}
