package com.belvovio.watermark.internal.shaded.lib.pd.internal.export;

import com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.FontFace;

/**
 * Angle conversions and the text style lookups of dimension text.
 */
public final class Angles {
    private Angles() {
    }

    /** Radians in degrees. */
    public static double toDegrees(double radians) {
        return radians * 180.0 / Math.PI;
    }

    /**
     * The text style of the name or handle; the first text style where none has it; null for a
     * drawing with none.
     */
    public static FontFace findFontFace(ResourceSet resources, String nameOrHandle) {
        FontFace first = null;
        for (FontFace face : resources.getTextStyles().getEntries()) {
            if (first == null) {
                first = face;
            }
            if (nameOrHandle != null && (nameOrHandle.equalsIgnoreCase(face.getName())
                    || nameOrHandle.equalsIgnoreCase(face.getHandle()))) {
                return face;
            }
        }
        return first;
    }
}
