package com.belvovio.watermark.internal.util;

/**
 * Number parsing of the HTML importer: the ids and note numbers it reads from element ids and
 * link targets ("_msocom_12", "_ftn3").
 */
public final class ParseUtil {
    private ParseUtil() {
    }

    /**
     * The decimal integer the text holds (a sign and digits, white space around them allowed, as
     * .NET Int32.TryParse reads it); Integer.MIN_VALUE where the text is missing, holds anything
     * else or overflows an int.
     */
    public static int tryParseInt(String value) {
        if (value == null) {
            return Integer.MIN_VALUE;
        }
        String text = value.trim();
        if (text.length() == 0) {
            return Integer.MIN_VALUE;
        }
        int start = text.charAt(0) == '+' || text.charAt(0) == '-' ? 1 : 0;
        if (start == text.length()) {
            return Integer.MIN_VALUE;
        }
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return Integer.MIN_VALUE;
            }
        }
        try {
            return Integer.parseInt(text.charAt(0) == '+' ? text.substring(1) : text);
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * The date and time the text holds in the ISO 8601 form the HTML importer reads
     * (yyyy-MM-ddTHH:mm:ss, a trailing Z kept as universal time, as .NET round-trip parsing does);
     * DateTime.Empty where the text is missing or holds anything else.
     */
    public static com.belvovio.watermark.internal.system.DateTime parseDateTime(String value) {
        if (value == null || value.trim().length() == 0) {
            return com.belvovio.watermark.internal.system.DateTime.Empty;
        }
        try {
            return com.belvovio.watermark.internal.system.DateTime.parse(value,
                    com.belvovio.watermark.internal.system.CultureInfo.getInvariantCulture(), 128);
        } catch (RuntimeException e) {
            return com.belvovio.watermark.internal.system.DateTime.Empty;
        }
    }
}
