package com.belvovio.watermark.internal.shaded.lib.pd.internal.ms.System;

import com.belvovio.watermark.internal.system.Convert;

/**
 * Writes numbers by custom numeric format strings (.NET Double.ToString(format, provider)).
 */
public final class ValueFormatter {
    private ValueFormatter() {
    }

    public static String format(double value, String format, Object provider) {
        return Convert.format(value, format, provider);
    }
}
