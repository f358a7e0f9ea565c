package com.aspose.email;

/**
 * A yearly recurrence: its month, and its day of the month or weekday (1 Monday to 7 Sunday, 8 to
 * 10 a day, weekday or weekend day) at a position (1 to 4, 5 the last).
 */
class ScheduleSource extends ScheduleBase
{
    private int month = -1;
    private int day = -1;
    private int position = -1;
    private int dayOfMonth;

    ScheduleSource()
    {
    }

    ScheduleSource(int count)
    {
        super(count);
    }

    /** The month (1 to 12), -1 for none. */
    int getSecondaryValue()
    {
        return month;
    }

    void setSecondaryValue(int value)
    {
        month = value;
    }

    /** The weekday as set, -1 for none. */
    int getLevelRaw()
    {
        return day;
    }

    /** The weekday: 1 Monday to 7 Sunday, 8 to 10 a day, weekday or weekend day. */
    int getLevel2()
    {
        return day;
    }

    void setLevel2(int value)
    {
        day = value;
    }

    /** The position of the weekday: 1 to 4, 5 the last; -1 for none. */
    int getStartPositionValue()
    {
        return position;
    }

    void setStartPosition(int value)
    {
        position = value;
    }

    /** The day of the month (1 to 31), 0 for none. */
    int getStartOffset()
    {
        return dayOfMonth;
    }

    void setStartOffset(int value)
    {
        dayOfMonth = value;
    }
}
