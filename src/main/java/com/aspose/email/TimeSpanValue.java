/*
 * Holds a duration as separate counts that are fixed once set. The constructor stores days, hours,
 * minutes and seconds as given, and each getter returns its field unchanged. Nothing is
 * normalized, so 90 minutes stays 90.
 */
package com.aspose.email;

/**
 * A duration value given in weeks, or in days, hours, minutes and seconds.
 */
class TimeSpanValue
{

    private int weeks;
    private int days;
    private int hours;
    private int minutes;
    private int seconds;

    TimeSpanValue(int days, int hours, int minutes, int seconds)
    {
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    public int getWeeks()
    {
        return weeks;
    }

    public int getDays()
    {
        return days;
    }

    public int getHours()
    {
        return hours;
    }

    public int getMinutes()
    {
        return minutes;
    }

    public int getSeconds()
    {
        return seconds;
    }
}
