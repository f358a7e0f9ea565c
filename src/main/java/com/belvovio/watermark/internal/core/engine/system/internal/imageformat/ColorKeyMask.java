package com.belvovio.watermark.internal.core.engine.system.internal.imageformat;

import com.belvovio.watermark.internal.core.engine.system.internal.drawing.RgbaColor;

/**
 * A colour key mask of an image (ISO 32000-1, 8.9.6.4): the pixels whose colour lies between the
 * minimum and the maximum colour, per component, are not painted.
 */
public class ColorKeyMask {

    private final RgbaColor minColor;
    private final RgbaColor maxColor;

    public ColorKeyMask(RgbaColor minColor, RgbaColor maxColor) {
        this.minColor = minColor;
        this.maxColor = maxColor;
    }

    public final RgbaColor getMinColor() {
        return minColor;
    }

    public final RgbaColor getMaxColor() {
        return maxColor;
    }
}
