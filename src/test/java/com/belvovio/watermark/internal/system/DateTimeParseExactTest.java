/*
 * Tests DateTime.parseExact. Fields named in the format are read and the rest take defaults: day
 * 1, or the date 1/1/1 when only a time is given. Letters that are not specifiers must match the
 * input literally, a K offset converts the result to UTC, and a wrong day name or an impossible
 * date throws InvalidFormatException.
 */
package com.belvovio.watermark.internal.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.belvovio.watermark.internal.exceptions.InvalidFormatException;

class DateTimeParseExactTest {
    @Test
    void readsTheFieldsOfTheFormatAndDefaultsTheRest() {
        // The format has no day, so the day defaults to 1, giving 1 March 2020.
        DateTime value = DateTime.parseExact("2020-03", "yyyy-MM", null, 0);
        assertEquals(new DateTime(2020, 3, 1).getTicks(), value.getTicks());
        // With no date fields the date stays 1/1/1, and tt = "PM" moves hour 07 to 19.
        DateTime time = DateTime.parseExact("07:05 PM", "hh:mm tt", null, 8);
        assertEquals(new DateTime(1, 1, 1, 19, 5, 0).getTicks(), time.getTicks());
        // The two-digit year 99 is read as 1999.
        assertEquals(new DateTime(1999, 12, 31).getTicks(), DateTime.parseExact("31/12/99", "dd/MM/yy", null, 0).getTicks());
    }

    @Test
    void lettersThatAreNoSpecifiersMustAppearLiterally() {
        // T, Z and D are copied literally from the format, so the input must hold the same text.
        DateTime value = DateTime.parseExact("2020-01-02T10:20TZD", "yyyy-MM-ddTHH:mmTZD", null, 0);
        assertEquals(new DateTime(2020, 1, 2, 10, 20, 0).getTicks(), value.getTicks());
        // An actual offset where the format expects the literal text TZD fails to parse.
        assertThrows(InvalidFormatException.class, () -> DateTime.parseExact("2020-01-02T10:20+01:00", "yyyy-MM-ddTHH:mmTZD", null, 0));
    }

    @Test
    void offsetIsAppliedAndDayNameMustAgree() {
        // FFF reads ".5" as 500 ms, and K reads +02:00; subtracting the offset turns 10:20 local
        // into 08:20 UTC.
        DateTime utc = DateTime.parseExact("2020-01-02T10:20:30.5+02:00", "yyyy-MM-ddTHH:mm:ss.FFFK", null, 16);
        assertEquals(DateTime.KIND_UTC, utc.getKind());
        assertEquals(new DateTime(2020, 1, 2, 8, 20, 30, 500).getTicks(), utc.getTicks());
        // 2 January 2020 is a Thursday, so "Thu" agrees with the date.
        assertEquals(new DateTime(2020, 1, 2).getTicks(), DateTime.parseExact("Thu, 02 Jan 2020", "ddd, dd MMM yyyy", null, 0).getTicks());
        assertThrows(InvalidFormatException.class, () -> DateTime.parseExact("Fri, 02 Jan 2020", "ddd, dd MMM yyyy", null, 0));
        // February has no 30th day, so the date is rejected, not rolled over into March.
        assertThrows(InvalidFormatException.class, () -> DateTime.parseExact("2020-02-30", "yyyy-MM-dd", null, 0));
    }
}
