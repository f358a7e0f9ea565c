package com.belvovio.watermark.internal.util;

/**
 * Number parsing under the name the Office Math readers use.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    /**
     * The integer the text gives (.NET int.Parse with the invariant culture, as NumberHelper reads
     * it); a text that is no integer throws.
     */
    public static int parseInt(String text) {
        return NumberHelper.parseInt(text);
    }
}
