package com.belvovio.watermark.internal.core.engine.pd.internal.drawing;

import java.awt.Color;
import java.util.Arrays;

/**
 * A colour of an annotation's appearance in DeviceRGB (ISO 32000-1 8.6.4.3), its components from 0
 * to 1; the empty colour (no components, an annotation's C array of size 0) paints nothing.
 */
public final class PdfColor implements Cloneable {
    private static final PdfColor EMPTY = new PdfColor(new double[0]);

    private final double[] components;

    private PdfColor(double[] components) {
        this.components = components;
    }

    public static PdfColor getEmpty() {
        return EMPTY;
    }

    public static PdfColor fromRgb(int red, int green, int blue) {
        return new PdfColor(new double[] { red / 255.0, green / 255.0, blue / 255.0 });
    }

    /** The colour of a colour array: gray (1), RGB (3) or CMYK (4, as 10.3.5 converts it); else empty. */
    public static PdfColor fromComponents(double[] values) {
        if (values == null) {
            return EMPTY;
        }
        switch (values.length) {
            case 1:
                return new PdfColor(new double[] { values[0], values[0], values[0] });
            case 3:
                return new PdfColor(values.clone());
            case 4:
                return new PdfColor(new double[] { 1 - Math.min(1, values[0] + values[3]), 1 - Math.min(1, values[1] + values[3]),
                        1 - Math.min(1, values[2] + values[3]) });
            default:
                return EMPTY;
        }
    }

    public static PdfColor fromColor(Color color) {
        return color == null ? EMPTY : fromRgb(color.getRed(), color.getGreen(), color.getBlue());
    }

    public static boolean notEquals(PdfColor first, PdfColor second) {
        return !Arrays.equals(first == null ? null : first.components, second == null ? null : second.components);
    }

    /** The colour in DeviceRGB: it is kept so. */
    public PdfColor toRgb() {
        return this;
    }

    /** The operands of a colour operator (sc, SC) for it. */
    public double[] toColorValue() {
        return components.clone();
    }

    @Override
    public PdfColor clone() {
        return new PdfColor(components.clone());
    }
}
