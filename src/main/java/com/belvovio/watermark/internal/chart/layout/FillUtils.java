/*
 * Thin guards in front of ColorParser: applyFill skips a null property set, and applyFillStyle
 * skips a null format and passes it on as a FormatBase, so the format must also be a FormatBase
 * for the cast to succeed.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.FillProperties;

class FillUtils {
    public static void applyFill(FormatType25 format, FillProperties properties) {
        if (properties == null)
            return;
        ColorParser.applyFillProperties(format, properties);
    }

    public static void applyFillStyle(FormatType25 format, FillProperties.FillSource fillSource) {
        if (format == null)
            return;

        ColorParser.applyFillSource((FormatBase) format, fillSource);
    }
}
