package com.belvovio.watermark.internal.pdf.internal.dates;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfReference;
import com.belvovio.watermark.internal.pdf.internal.signatures.DateTimeHelper;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

/**
 * Reads a date string (ISO 32000-1, 7.9.4): D:YYYYMMDDHHmmSSOHH'mm', where everything after the
 * year may be left out (month and day default to 01, the time to 00, the offset to UT) and O is
 * +, - or Z.
 */
public class PdfDateParser {
    private final String text;

    public PdfDateParser(PdfReference date) {
        this.text = date == null ? null : date.getText();
    }

    /**
     * The point in time the string gives; IllegalArgumentException for a string that holds no
     * year.
     */
    public DateTimeHelper parse() {
        String s = text == null ? "" : text.trim();
        if (s.startsWith("D:")) {
            s = s.substring(2);
        }
        int[] pos = {0};
        int year = digits(s, pos, 4, -1);
        if (year < 0) {
            throw new IllegalArgumentException("Not a PDF date: " + text);
        }
        int month = digits(s, pos, 2, 1);
        int day = digits(s, pos, 2, 1);
        int hour = digits(s, pos, 2, 0);
        int minute = digits(s, pos, 2, 0);
        int second = digits(s, pos, 2, 0);
        int offsetSeconds = 0;
        if (pos[0] < s.length()) {
            char sign = s.charAt(pos[0]++);
            if (sign == '+' || sign == '-') {
                int offsetHours = digits(s, pos, 2, 0);
                if (pos[0] < s.length() && s.charAt(pos[0]) == '\'') {
                    pos[0]++;
                }
                int offsetMinutes = digits(s, pos, 2, 0);
                offsetSeconds = (offsetHours * 60 + offsetMinutes) * 60 * (sign == '-' ? -1 : 1);
            }
        }
        LocalDateTime local = LocalDateTime.of(year, month, day, hour, minute, second);
        return new DateTimeHelper(local.toInstant(ZoneOffset.ofTotalSeconds(offsetSeconds)).toEpochMilli());
    }

    /**
     * The number the next count digits give, moving past them; defaultValue when they aren't
     * all there.
     */
    private static int digits(String s, int[] pos, int count, int defaultValue) {
        if (pos[0] + count > s.length()) {
            return defaultValue;
        }
        int value = 0;
        for (int i = 0; i < count; i++) {
            char c = s.charAt(pos[0] + i);
            if (c < '0' || c > '9') {
                return defaultValue;
            }
            value = value * 10 + (c - '0');
        }
        pos[0] += count;
        return value;
    }
}
