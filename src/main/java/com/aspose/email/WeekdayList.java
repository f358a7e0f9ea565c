/*
 * Keeps a recurrence rule's BYDAY weekdays in the order they are added; callers append with add,
 * then read them by index from 0 to size minus 1.
 */
package com.aspose.email;

/**
 * The weekdays of a recurrence rule's BYDAY part (RFC 5545 3.3.10).
 */
class WeekdayList
{
    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<WeekdayNum> days =
            new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();

    void add(WeekdayNum day)
    {
        // No check is made here, so a null day is passed to the list as it is.
        days.addItem(day);
    }

    int size()
    {
        return days.size();
    }

    WeekdayNum get_Item(int index)
    {
        return days.get_Item(index);
    }
}
