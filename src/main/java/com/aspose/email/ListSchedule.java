package com.aspose.email;

/**
 * A weekly recurrence: its days of the week (1 Monday to 7 Sunday).
 */
class ListSchedule extends ScheduleBase
{
    private int[] daysOfWeek = new int[0];

    ListSchedule()
    {
    }

    ListSchedule(int count)
    {
        super(count);
    }

    int[] getDaysOfWeek()
    {
        return daysOfWeek;
    }

    void setDaysOfWeek(int[] value)
    {
        daysOfWeek = value;
    }
}
