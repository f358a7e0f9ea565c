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
