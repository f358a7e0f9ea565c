/*
 * Converts between a TimeSpanValue record and a TimeSpan, folding weeks into days.
 */
package com.aspose.email;

public class TimeSpanWrapper
{

    private com.belvovio.watermark.internal.system.TimeSpan span = new com.belvovio.watermark.internal.system.TimeSpan();

    private TimeSpanWrapper()
    {
    }

    TimeSpanWrapper(TimeSpanValue data)
    {
        // A non-zero week count overrides the other fields: 2 weeks becomes a span of 14 days, and
        // any hours or minutes in the record are dropped.
        if (data.getWeeks() != 0)
        {
            span = new com.belvovio.watermark.internal.system.TimeSpan(data.getWeeks() * 7, 0, 0, 0);
        }
        else
        {
            span = new com.belvovio.watermark.internal.system.TimeSpan(data.getDays(), data.getHours(), data.getMinutes(), data.getSeconds());
        }
    }

    TimeSpanValue toRecord()
    {
        int days = span.getDays();
        int hours = span.getHours();
        int minutes = span.getMinutes();
        int seconds = span.getSeconds();
        return new TimeSpanValue(days, hours, minutes, seconds);
    }
}
