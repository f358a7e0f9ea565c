package com.belvovio.watermark.internal.c.a.i.t.converters;

/** Converts the EMF polygon fill mode (MS-WMF 2.1.1.25: 1 ALTERNATE, 2 WINDING) to the drawing's (0 alternate, 1 winding). */
public final class FillModeConverter {
    private FillModeConverter() {
    }

    public static int toFillMode(int polygonFillMode) {
        return polygonFillMode == 2 ? 1 : 0;
    }
}
