package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.core.engine.system.internal.drawing.RgbaColor;

/**
 * The parameters a picture is drawn with: the range of colours left unpainted.
 */
public class ImageParameters extends ImageOptions {

    public ImageParameters(RgbaColor minColor, RgbaColor maxColor) {
        super(minColor, maxColor);
    }
}
