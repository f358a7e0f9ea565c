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

    /**
     * The first moment of the calendar, 1 January of year 1 (.NET DateTime's default).
     */
    CalendarDate() {
        this(1, 1, 1, 0, 0, 0, 0);
    }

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

    int getMillisecond() {
        return millisecond;
    }

    /**
     * This date and time moved by a number of milliseconds.
     */
    CalendarDate addMilliseconds(int milliseconds) {
        return of(toLocal().plusNanos(milliseconds * 1000000L));
    }

    /**
     * The 100-nanosecond intervals since 1 January of year 1 (.NET DateTime.Ticks).
     */
    long getTicks() {
        java.time.Duration span = java.time.Duration.between(LocalDateTime.of(1, 1, 1, 0, 0), toLocal());
        return span.getSeconds() * 10000000L + span.getNano() / 100;
    }

    private LocalDateTime toLocal() {
        return LocalDateTime.of(year, month, day, hour, minute, second, millisecond * 1000000);
    }

    /**
     * The date and time as the invariant culture shows it: MM/dd/yyyy HH:mm:ss.
     */
    @Override
    public String toString() {
        return String.format("%02d/%02d/%04d %02d:%02d:%02d", month, day, year, hour, minute, second);
    }
}
