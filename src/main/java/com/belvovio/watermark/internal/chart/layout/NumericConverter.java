package com.belvovio.watermark.internal.chart.layout;

/**
 * Reads the timing values of the OpenDocument animation elements (ODF 1.2 Part 1, the
 * SMIL 2.0 timing attributes smil:dur, smil:repeatCount, smil:repeatDur) as numbers: a clock value
 * in seconds ("2s", "500ms", "1.5min", "0:01:02.5", "01:02"), a count, and "indefinite" as positive
 * infinity.
 */
final class NumericConverter {
    private NumericConverter() {
    }

    /** A clock value in seconds; NaN where none is given or it does not parse. */
    static float toFloat(String clockValue) {
        return toFloatOrDefault(clockValue, Float.NaN);
    }

    /** A count (smil:repeatCount); the default where none is given or it does not parse. */
    static float toFloatWithDefault(String count, float defaultValue) {
        if (count == null || count.trim().isEmpty()) {
            return defaultValue;
        }
        String value = count.trim();
        if ("indefinite".equals(value)) {
            return Float.POSITIVE_INFINITY;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A clock value in seconds; the default where none is given or it does not parse. */
    static float toFloatOrDefault(String clockValue, float defaultValue) {
        if (clockValue == null || clockValue.trim().isEmpty()) {
            return defaultValue;
        }
        String value = clockValue.trim();
        if ("indefinite".equals(value)) {
            return Float.POSITIVE_INFINITY;
        }
        try {
            if (value.indexOf(':') >= 0) {
                // Full (hh:mm:ss.f) or partial (mm:ss.f) clock value.
                String[] parts = value.split(":");
                if (parts.length > 3) {
                    return defaultValue;
                }
                double seconds = 0;
                for (String part : parts) {
                    seconds = seconds * 60 + Double.parseDouble(part);
                }
                return (float) seconds;
            }
            // A timecount with its metric: h, min, s (the default) or ms.
            double scale = 1;
            String number = value;
            if (value.endsWith("ms")) {
                scale = 0.001;
                number = value.substring(0, value.length() - 2);
            } else if (value.endsWith("min")) {
                scale = 60;
                number = value.substring(0, value.length() - 3);
            } else if (value.endsWith("h")) {
                scale = 3600;
                number = value.substring(0, value.length() - 1);
            } else if (value.endsWith("s")) {
                number = value.substring(0, value.length() - 1);
            }
            return (float) (Double.parseDouble(number) * scale);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
