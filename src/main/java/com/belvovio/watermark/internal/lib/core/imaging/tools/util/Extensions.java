package com.belvovio.watermark.internal.lib.core.imaging.tools.util;

/**
 * String helpers.
 */
public final class Extensions {
    private Extensions() {
    }

    /**
     * The strings joined with nothing between them (.NET String.Concat); a null string adds nothing.
     */
    public static String concat(String[] values) {
        StringBuilder builder = new StringBuilder();
        for (String value : values) {
            if (value != null) {
                builder.append(value);
            }
        }
        return builder.toString();
    }
}
