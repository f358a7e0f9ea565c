package com.belvovio.watermark.internal.c.a.pd.internal.forms;

/**
 * The dash array of a line (ISO 32000-1, 8.4.3.6) from a pen's dash style, in the .NET DashStyle
 * order: 0 solid, 1 dash (3 on, 1 off), 2 dot (1, 1), 3 dash dot (3, 1, 1, 1), 4 dash dot dot
 * (3, 1, 1, 1, 1, 1), 5 the custom pattern; the lengths are in line widths.
 */
public final class AppearanceContext {
    private static final float[][] PATTERNS = {{}, {3, 1}, {1, 1}, {3, 1, 1, 1}, {3, 1, 1, 1, 1, 1}};

    private AppearanceContext() {
    }

    /**
     * The dash lengths of the style at the line width; with caps that reach past the end of a dash
     * (round or projecting square), each dash is a width shorter and each gap a width longer, so
     * the line shows the pattern the style gives.
     */
    public static double[] buildDashArray(int style, float[] custom, float width, boolean extendingCaps) {
        float[] pattern = style >= 0 && style < PATTERNS.length ? PATTERNS[style] : custom;
        if (pattern == null) {
            return new double[0];
        }
        double[] dashes = new double[pattern.length];
        for (int i = 0; i < pattern.length; i++) {
            double length = pattern[i] * width;
            if (extendingCaps) {
                length = i % 2 == 0 ? Math.max(length - width, 0) : length + width;
            }
            dashes[i] = length;
        }
        return dashes;
    }
}
