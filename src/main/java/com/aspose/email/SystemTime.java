package com.aspose.email;

/**
 * A SYSTEMTIME (MS-DTYP 2.3.13) as a time zone rule uses it for the change to standard or
 * daylight time (MS-OXOCAL 2.2.1.41.1): the month, the day of the week and its occurrence in the
 * month (1 to 4, 5 for the last), and the time of day.
 */
class SystemTime
{
    private int month;
    private int dayOfWeek;
    private int position;
    private int hour;
    private int minute;
    private int seconds;
    private int milliseconds;

    void setMonth(int value)
    {
        month = value;
    }

    void setDayOfWeek(int value)
    {
        dayOfWeek = value;
    }

    /** The occurrence of the day of the week in the month (wDay): 1 to 4, or 5 for the last. */
    void setPosition(int value)
    {
        position = value;
    }

    void setHour(int value)
    {
        hour = value;
    }

    void setMinute(int value)
    {
        minute = value;
    }

    void setSeconds(int value)
    {
        seconds = value;
    }

    void setMilliseconds(int value)
    {
        milliseconds = value;
    }

    /** Reads the time of its 16 bytes (MS-DTYP 2.3.13). */
    static SystemTime read(byte[] data, int offset)
    {
        SystemTime time = new SystemTime();
        time.month = u16(data, offset + 2);
        time.dayOfWeek = u16(data, offset + 4);
        time.position = u16(data, offset + 6);
        time.hour = u16(data, offset + 8);
        time.minute = u16(data, offset + 10);
        time.seconds = u16(data, offset + 12);
        time.milliseconds = u16(data, offset + 14);
        return time;
    }

    private static int u16(byte[] data, int offset)
    {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
    }

    /** Whether the time is set: a month 0 stands for a zone without daylight saving time. */
    boolean isSet()
    {
        return month != 0;
    }

    /**
     * The local time of the transition in the year: the occurrence (1 to 4, 5 the last) of the
     * day of the week (0 Sunday) in the month, at the time of day.
     */
    java.time.LocalDateTime inYear(int year)
    {
        java.time.DayOfWeek day = java.time.DayOfWeek.of(dayOfWeek == 0 ? 7 : dayOfWeek);
        java.time.LocalDate date = java.time.LocalDate.of(year, month, 1)
                .with(java.time.temporal.TemporalAdjusters.dayOfWeekInMonth(position >= 5 ? -1 : Math.max(1, position), day));
        return date.atTime(hour, minute, seconds);
    }

    /**
     * Writes the time as its 16 bytes (MS-DTYP 2.3.13): wYear (0: the rule applies every year),
     * wMonth, wDayOfWeek, wDay (the occurrence), wHour, wMinute, wSecond, wMilliseconds.
     */
    void writeTo(byte[] data, int offset)
    {
        int[] fields = {0, month, dayOfWeek, position, hour, minute, seconds, milliseconds};
        for (int i = 0; i < fields.length; i++)
        {
            data[offset + 2 * i] = (byte) fields[i];
            data[offset + 2 * i + 1] = (byte) (fields[i] >>> 8);
        }
    }
}
