package com.belvovio.watermark.internal.util;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.Locale;

/**
 * The WordprocessingML value types the content-control and run readers and writers convert
 * (ECMA-376 Part 1, 17.18): hexadecimal numbers (ST_ShortHexNumber, ST_UcharHexNumber, as the
 * character codes of w:sym and of the check box states) and the date and time of a date control
 * (ST_DateTime, w:fullDate, an xsd:dateTime).
 */
public final class ValueConverter {
    private ValueConverter() {
    }

    /** The number a hexadecimal text gives; 0 where it is missing or not hexadecimal. */
    public static int parseHexInt(String value) {
        if (value == null) {
            return 0;
        }
        String text = value.trim();
        if (text.startsWith("0x") || text.startsWith("0X")) {
            text = text.substring(2);
        }
        if (text.length() == 0 || text.length() > 8) {
            return 0;
        }
        try {
            return (int) Long.parseLong(text, 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A character code as ST_ShortHexNumber: four upper-case hexadecimal digits ("F0A7"). */
    public static String toHexString(char value) {
        return String.format(Locale.ROOT, "%04X", (int) value);
    }

    /**
     * The instant of an xsd:dateTime ("2024-05-01T00:00:00Z"; without a time zone it is taken as
     * UTC; a date alone as its midnight); DateValue.NULL_DATE where the text is missing or no date.
     */
    public static DateValue parseDateTime(String value) {
        if (value == null || value.trim().length() == 0) {
            return DateValue.NULL_DATE;
        }
        String text = value.trim();
        try {
            return new DateValue(OffsetDateTime.parse(text).toInstant().toEpochMilli());
        } catch (DateTimeParseException e) {
            // No offset: read as UTC below.
        }
        try {
            return new DateValue(LocalDateTime.parse(text).toInstant(ZoneOffset.UTC).toEpochMilli());
        } catch (DateTimeParseException e) {
            // A date alone below.
        }
        try {
            return new DateValue(java.time.LocalDate.parse(text).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli());
        } catch (DateTimeParseException e) {
            return DateValue.NULL_DATE;
        }
    }
}
