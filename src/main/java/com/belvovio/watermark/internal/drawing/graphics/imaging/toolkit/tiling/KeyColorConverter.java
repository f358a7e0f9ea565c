/*
 * Splits a packed color in the CMYK manner: the key is the smallest inverted channel, and each
 * inverted channel minus the key is rescaled to 0..255.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.tiling;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;

public class KeyColorConverter {
    public static Color toBlackKey(int rgb) {
        int r = rgb & 255;
        int g = rgb >> 8 & 255;
        int b = rgb >> 16 & 255;
        int maxV = MathUtil.min(MathUtil.min(255 - r, 255 - g), 255 - b);
        Color res;
        if(maxV < 255) {
            // With r=255, g=0, b=0 the key is 0, and the components come out as 255, 255, 0, 0.
            res = Color.fromArgb(255 * (255 - b - maxV) / (255 - maxV), 255 * (255 - g - maxV) / (255 - maxV), 255 * (255 - r - maxV) / (255 - maxV), maxV);
        } else {
            // When all channels are 0 the key is 255, and this branch avoids dividing by 255 - 255
            // = 0.
            res = Color.fromArgb(0, 0, 0, maxV);
        }

        return res;
    }
}
