package com.belvovio.watermark.internal.cells.core.parsing.text.util;

/**
 * Text helpers of the cell value parsers.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /**
     * The text a builder holds, or null for no builder.
     */
    public static String asString(StringBuilder builder) {
        return builder == null ? null : builder.toString();
    }
}
