package com.belvovio.watermark.internal.util;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.FormatStyle;
import java.util.Locale;

/**
 * Reads a date as a bound value gives it: an XML Schema dateTime or date (ISO 8601, as
 * "2024-03-05T10:30:00Z" or "2024-03-05"; without an offset taken as UTC, as content controls keep
 * their dates), else a date as the current culture writes it (short, medium, long or full, see
 * CultureScope). Text that is no date gives NULL_DATE.
 */
public final class DateParser {
    private DateParser() {
    }

    public static DateValue parse(String text) {
        if (text == null) {
            return DateValue.NULL_DATE;
        }
        String value = text.trim();
        try {
            return new DateValue(OffsetDateTime.parse(value).toInstant().toEpochMilli());
        } catch (DateTimeParseException e) {
            // not with an offset
        }
        try {
            return new DateValue(LocalDateTime.parse(value).toInstant(ZoneOffset.UTC).toEpochMilli());
        } catch (DateTimeParseException e) {
            // not a date and time
        }
        try {
            return new DateValue(LocalDate.parse(value).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli());
        } catch (DateTimeParseException e) {
            // not an ISO date
        }
        Locale culture = Locale.getDefault(Locale.Category.FORMAT);
        for (FormatStyle style : FormatStyle.values()) {
            try {
                LocalDate date = LocalDate.parse(value, DateTimeFormatter.ofLocalizedDate(style).withLocale(culture));
                return new DateValue(date.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli());
            } catch (DateTimeParseException e) {
                // not in this style
            }
        }
        return DateValue.NULL_DATE;
    }
}
