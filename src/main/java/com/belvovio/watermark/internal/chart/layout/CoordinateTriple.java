/*
 * Parses a string of three space-separated numbers into three doubles, using the invariant culture
 * so the decimal separator does not depend on locale; a null or empty string leaves all three at
 * zero.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class CoordinateTriple {

    public CoordinateTriple(String raw) {
        if (!StringHelper.isNullOrEmpty(raw)) {
            // Only the first three parts are read; a string with fewer than three parts makes the
            // indexing below throw.
            String[] takeParts = StringHelper.split(raw, ' ');
            this.first = Converter.stringToDoubleBase(takeParts[0], Culture.getInvariantCulture());
            this.second = Converter.stringToDoubleBase(takeParts[1], Culture.getInvariantCulture());
            this.third = Converter.stringToDoubleBase(takeParts[2], Culture.getInvariantCulture());
        }
    }
    private double first;
    private double second;
    private double third;
}
