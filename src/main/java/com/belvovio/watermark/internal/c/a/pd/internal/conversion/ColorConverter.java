package com.belvovio.watermark.internal.c.a.pd.internal.conversion;

import com.belvovio.watermark.internal.c.a.pd.internal.colors.ColorComponents;
import com.belvovio.watermark.internal.c.a.pd.internal.colors.PdfColor;
import com.belvovio.watermark.internal.c.a.pd.internal.colors.RgbColor;
import com.belvovio.watermark.internal.c.a.pd.internal.colorspace.ColorSpace;

/**
 * Converts a device colour to RGB (ISO 32000-1 10.4: gray g gives r = g = b = g; CMYK gives
 * r = 1 - min(1, c + k), g = 1 - min(1, m + k), b = 1 - min(1, y + k)).
 */
public class ColorConverter {
    public PdfColor toRgb(ColorComponents color, ColorSpace space) {
        double[] c = color.getComponents();
        switch (space.getNumberOfComponents()) {
            case 1:
                return new RgbColor(c[0], c[0], c[0]);
            case 4:
                return new RgbColor(1 - Math.min(1, c[0] + c[3]), 1 - Math.min(1, c[1] + c[3]),
                        1 - Math.min(1, c[2] + c[3]));
            default:
                return new RgbColor(c[0], c[1], c[2]);
        }
    }
}
