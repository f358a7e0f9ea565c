package com.belvovio.watermark.internal.cells;

/**
 * Spreadsheet time values: a time is a fraction of a day, stored to the millisecond.
 */
final class DateConverter {
    private static final double MILLISECONDS_PER_DAY = 86400000.0;

    private DateConverter() {
    }

    /**
     * The time value of a number of days rounded to the millisecond; with wrapToDay the whole
     * days are dropped, else elapsed time over a day is kept.
     */
    static Double toTimeValue(double days, boolean wrapToDay) {
        double value = Math.round(days * MILLISECONDS_PER_DAY) / MILLISECONDS_PER_DAY;
        if (wrapToDay) {
            value -= Math.floor(value);
        }
        return Double.valueOf(value);
    }
}
