/*
 * Post-processing effect that makes every pixel with any alpha fully opaque and clears the alpha
 * of the rest, exposed as one shared instance.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

class ArgbFilter extends Effect implements PixelProcessor {
    static ArgbFilter instance = new ArgbFilter();

    private ArgbFilter() {
    }

    // Pixels with any alpha become fully opaque; the others keep only their RGB part.
    @Override
    Bitmap applyAlpha(Bitmap baseImage) {
        for (int i = 0; i < baseImage.getPixels().length; i++) {
            int alpha = baseImage.getPixels()[i] >> 24 & 255;
            // The shift with the mask yields the alpha byte 0..255, so 0x01123456 becomes
            // 0xFF123456 and 0x00123456 stays 0x00123456.
            baseImage.getPixels()[i] = (alpha > 0 ? baseImage.getPixels()[i] | TypeUtils.toInt(Long.valueOf(0xFF000000L), 10) : baseImage.getPixels()[i] & 0x00FFFFFF);
        }
        return baseImage;
    }

    @Override
    EffectProvider createHandler(CellCollection host) {
        // Each call returns a new Slot bound to the given host.
        return new Slot(host);
    }
}
