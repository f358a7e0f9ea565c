package com.belvovio.watermark.internal.c.a.s.internal.formatting;

import com.belvovio.watermark.internal.system.DateTime;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;

/**
 * Numbers and dates in the syntax of a PDF file (ISO 32000-1, 7.3.3 numeric objects, 7.5.4 the
 * cross-reference table, 7.9.4 dates), independent of the culture.
 */
public final class NumberFormatter {
    private NumberFormatter() {
    }

    public static String formatInt(int value) {
        return Integer.toString(value);
    }

    /**
     * A real number: decimal digits with at most five places and no exponent, trailing zeros
     * dropped, so 1.0 gives "1" and 0.25 gives "0.25".
     */
    public static String formatFloat(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return "0";
        }
        BigDecimal decimal = new BigDecimal(Float.toString(value)).setScale(5, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        if (decimal.signum() == 0) {
            return "0";
        }
        return decimal.toPlainString();
    }

    /**
     * A byte offset of the cross-reference table: ten digits, padded with leading zeros.
     */
    public static String formatOffset(int value) {
        return String.format("%010d", value);
    }

    /**
     * A date: YYYYMMDDHHmmSS followed by Z for a UTC time, the offset from UTC (+HH'mm') for a
     * local time, nothing for a time of no kind.
     */
    public static String formatDateTime(DateTime date) {
        String text = String.format("%04d%02d%02d%02d%02d%02d", date.getYear(), date.getMonth(), date.getDay(),
                date.getHour(), date.getMinute(), date.getSecond());
        if (date.getKind() == 1) {
            return text + "Z";
        }
        if (date.getKind() == 2) {
            LocalDateTime local = LocalDateTime.of(date.getYear(), date.getMonth(), date.getDay(), date.getHour(),
                    date.getMinute(), date.getSecond());
            ZoneOffset offset = ZoneId.systemDefault().getRules().getOffset(local);
            int seconds = offset.getTotalSeconds();
            if (seconds == 0) {
                return text + "Z";
            }
            int minutes = Math.abs(seconds) / 60;
            return text + String.format("%s%02d'%02d'", seconds < 0 ? "-" : "+", minutes / 60, minutes % 60);
        }
        return text;
    }

    /**
     * A date as the date string of a PDF file (as formatDateTime).
     */
    public static String formatDate(com.belvovio.watermark.internal.system.DateTime date) {
        return formatDateTime(date);
    }
}
