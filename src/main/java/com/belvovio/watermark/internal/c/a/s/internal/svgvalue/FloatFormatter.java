package com.belvovio.watermark.internal.c.a.s.internal.svgvalue;

import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.system.FloatExtensions;

/**
 * Formats a float with FloatExtensions in the invariant culture, so the text does not follow the
 * machine's locale.
 */
public class FloatFormatter {
    public static String formatFloat(float number) {
        return FloatExtensions.format(number, CultureInfo.getInvariantCulture());
    }
}
