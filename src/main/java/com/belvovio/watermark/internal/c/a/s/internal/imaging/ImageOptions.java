package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.core.engine.system.internal.drawing.RgbaColor;
import com.belvovio.watermark.internal.core.engine.system.internal.imageformat.ColorKeyMask;

/**
 * The options an image is drawn with: its colour key mask (the range of colours left unpainted).
 */
public class ImageOptions extends ColorKeyMask {

    public ImageOptions(RgbaColor minColor, RgbaColor maxColor) {
        super(minColor, maxColor);
    }
}
