package com.belvovio.watermark.internal.cells;

/**
 * The values an autofilter column shows (MS-XLSB BrtBeginFilters): blank cells or not, the
 * calendar of its dates, the values and the date groups.
 */
class ValueFilterList {
    int calendarType;
    private boolean matchBlank;
    private java.util.ArrayList<String> values = new java.util.ArrayList<String>();
    private java.util.ArrayList<DateTimeGroupItem> dateTimes = new java.util.ArrayList<DateTimeGroupItem>();

    boolean isMatchBlank() {
        return matchBlank;
    }

    void setMatchBlank(boolean value) {
        this.matchBlank = value;
    }

    java.util.ArrayList<String> getValues() {
        return values;
    }

    java.util.ArrayList<DateTimeGroupItem> getDateTimes() {
        return dateTimes;
    }

    void addValue(String value) {
        values.add(value);
    }

    void addDateTime(DateTimeGroupItem item) {
        dateTimes.add(item);
    }
}
