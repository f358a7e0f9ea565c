package com.belvovio.watermark.internal.calendars;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.system.DateTime;
import org.junit.jupiter.api.Test;

/**
 * The era specifier of a custom date format ("gg") writes the era name of the date data: A.D. for
 * the invariant data, which no one gives era names.
 */
class EraNameTest {

    @Test
    void invariantDateDataNamesItsEra() {
        DateTime date = DateTime.fromOADate(45000);
        assertEquals("2023 A.D.", date.formatWithCulture("yyyy gg", DateTimeFormatData.getInvariantInfo()));
    }
}
