package com.belvovio.watermark.internal.cells;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Year;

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
    private final int millisecond;

    CalendarDate(int year, int month, int day, int hour, int minute, int second) {
        this(year, month, day, hour, minute, second, 0);
    }

    CalendarDate(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.millisecond = millisecond;
    }

    /**
     * The date and time now, on this machine's clock.
     */
    static CalendarDate now() {
        return of(LocalDateTime.now());
    }

    static boolean isLeapYear(int year) {
        return Year.isLeap(year);
    }

    private static CalendarDate of(LocalDateTime time) {
        return new CalendarDate(time.getYear(), time.getMonthValue(), time.getDayOfMonth(), time.getHour(),
                time.getMinute(), time.getSecond(), time.getNano() / 1000000);
    }

    /**
     * This date and time moved by a number of hours.
     */
    CalendarDate addHours(int hours) {
        return of(LocalDateTime.of(year, month, day, hour, minute, second, millisecond * 1000000).plusHours(hours));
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
