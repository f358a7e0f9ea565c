package com.belvovio.watermark.internal.cells;

/**
 * A date group of a value filter (MS-XLSB BrtAFilterDateGroupItem): the date and time parts and
 * the part it groups by (ECMA-376 ST_DateTimeGrouping order: year, month, day, hour, minute,
 * second).
 */
class DateTimeGroupItem {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private int dateTimeGroupingType;

    int getYear() {
        return year;
    }

    void setYear(int value) {
        this.year = value;
    }

    int getMonth() {
        return month;
    }

    void setMonth(int value) {
        this.month = value;
    }

    int getDay() {
        return day;
    }

    void setDay(int value) {
        this.day = value;
    }

    int getHour() {
        return hour;
    }

    void setHour(int value) {
        this.hour = value;
    }

    int getMinute() {
        return minute;
    }

    void setMinute(int value) {
        this.minute = value;
    }

    int getSecond() {
        return second;
    }

    void setSecond(int value) {
        this.second = value;
    }

    int getDateTimeGroupingType() {
        return dateTimeGroupingType;
    }

    void setDateTimeGroupingType(int value) {
        this.dateTimeGroupingType = value;
    }
}
