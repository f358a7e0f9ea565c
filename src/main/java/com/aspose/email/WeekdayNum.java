package com.aspose.email;

/**
 * A weekday of a recurrence rule (RFC 5545 3.3.10, weekdaynum): the day and its occurrence in the
 * month or year (negative from the end, 0 for every one).
 */
class WeekdayNum
{
    private static final String[] days = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};

    private final int dayOfWeek;
    private final int offset;

    WeekdayNum(int dayOfWeek, int offset)
    {
        this.dayOfWeek = dayOfWeek;
        this.offset = offset;
    }

    /** The weekday of the text ("MO", "-1SU", "+2TU"), or null. */
    static WeekdayNum parse(String text)
    {
        String value = text.trim().toUpperCase(java.util.Locale.ROOT);
        if (value.length() < 2)
        {
            return null;
        }
        int day = java.util.Arrays.asList(days).indexOf(value.substring(value.length() - 2));
        if (day < 0)
        {
            return null;
        }
        String number = value.substring(0, value.length() - 2);
        try
        {
            return new WeekdayNum(day, number.isEmpty() ? 0 : Integer.parseInt(number.startsWith("+") ? number.substring(1) : number));
        }
        catch (NumberFormatException ex)
        {
            return null;
        }
    }

    /** The day: 0 Sunday to 6 Saturday. */
    int getDayOfWeek()
    {
        return dayOfWeek;
    }

    /** The occurrence in the month or year: 1 the first, -1 the last, 0 every one. */
    int getOffset()
    {
        return offset;
    }
}
