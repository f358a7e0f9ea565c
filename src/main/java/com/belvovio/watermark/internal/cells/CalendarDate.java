package com.belvovio.watermark.internal.cells;

import java.time.LocalDate;

/**
 * A date and time as a revision log stores it: year, month, day, hour, minute and second.
 */
public class CalendarDate {
    private final int year;
    private final int month;
    private final int day;
    private final int hour;
    private final int minute;
    private final int second;

    CalendarDate(int year, int month, int day, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    int getYear() {
        return year;
    }

    int getMonth() {
        return month;
    }

    int getDay() {
        return day;
    }

    int getHour() {
        return hour;
    }

    int getMinute() {
        return minute;
    }

    int getSecond() {
        return second;
    }

    /**
     * The day of the week, 0 for Sunday to 6 for Saturday.
     */
    int getDayOfWeek() {
        return LocalDate.of(year, month, day).getDayOfWeek().getValue() % 7;
    }
}
