package com.aspose.email;

/**
 * An alarm as it is written (VALARM, RFC 5545 3.6.6) with its trigger (3.8.6.3): a duration
 * before the start of the event.
 */
class CalendarEntry extends ContentItem
{
    CalendarEntry(TimeSpanValue beforeStart)
    {
        super(CalendarComponent.alarmName);
        getProperties().add(new ContentEntry("TRIGGER", formatDuration(beforeStart)));
    }

    /** A negative duration (RFC 5545 3.3.6): "-P" days "D", then "T" hours, minutes, seconds. */
    static String formatDuration(TimeSpanValue value)
    {
        StringBuilder text = new StringBuilder("-P");
        if (value.getWeeks() != 0)
        {
            return text.append(Math.abs(value.getWeeks())).append('W').toString();
        }
        if (value.getDays() != 0)
        {
            text.append(Math.abs(value.getDays())).append('D');
        }
        if (value.getHours() != 0 || value.getMinutes() != 0 || value.getSeconds() != 0 || value.getDays() == 0)
        {
            text.append('T');
            if (value.getHours() != 0)
            {
                text.append(Math.abs(value.getHours())).append('H');
            }
            if (value.getMinutes() != 0 || (value.getHours() == 0 && value.getSeconds() == 0))
            {
                text.append(Math.abs(value.getMinutes())).append('M');
            }
            if (value.getSeconds() != 0)
            {
                text.append(Math.abs(value.getSeconds())).append('S');
            }
        }
        return text.toString();
    }
}
