package com.belvovio.watermark.internal.drawing.graphics.engine.xmp.types.basic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.system.DateTime;
import org.junit.jupiter.api.Test;

class DateTypeTest {

    /** An XMP date string gives its date, and parsing leaves DateTime's minimum value alone. */
    @Test
    void parsesTheDateItIsGiven() {
        long minimum = DateTime.MIN_VALUE.getTicks();
        DateTime date = new DateType("2020-03-14").getDateTime();
        assertEquals(2020, date.getYear());
        assertEquals(3, date.getMonth());
        assertEquals(14, date.getDay());
        assertEquals(minimum, DateTime.MIN_VALUE.getTicks());
    }
}
