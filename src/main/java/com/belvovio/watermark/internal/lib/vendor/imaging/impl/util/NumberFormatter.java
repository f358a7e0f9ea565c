/*
 * Formats with Locale.ROOT, so the digits and minus sign don't follow the default locale.
 */
package com.belvovio.watermark.internal.lib.vendor.imaging.impl.util;

import java.util.Locale;

/**
 * Writes numbers for messages, culture-invariant.
 */
public final class NumberFormatter {
    private NumberFormatter() {
    }

    public static String format(int value) {
        return String.format(Locale.ROOT, "%d", value);
    }
}
