/*
 * Holds a schedule time taken from a ScheduleData, either as a duration or as an absolute
 * date-time. toRecord builds a new ScheduleData from whichever is set, preferring the duration.
 */
package com.aspose.email;

public class TimeRangeHolder
{

    private TimeSpanWrapper timeSpan = null;
    /**
     * A copy is needed because the constructor writes into this object with copyTo and must not
     * change the shared MIN_VALUE, which also serves as the unset marker.
     */
    private com.belvovio.watermark.internal.system.DateTime timeFlags = com.belvovio.watermark.internal.system.DateTime.MIN_VALUE.copy();
    private int mode = 0;

    private TimeRangeHolder()
    {
    }

    TimeRangeHolder(ScheduleData message)
    {
        if (message.getDuration() != null)
        {
            timeSpan = new TimeSpanWrapper(message.getDuration());
            mode = 0;
        }
        else
        {
            message.getAbsoluteValue().getDateTime().copyTo(timeFlags);
        }
    }

    ScheduleData toRecord()
    {
        ScheduleData message = new ScheduleData();
        if (timeSpan != null)
        {
            message.setDuration(timeSpan.toRecord());
            if (mode == 0)
            {
                message.getModeField().setValue(ModeConstants.PRIMARY);
            }
            else
            {
                message.getModeField().setValue(ModeConstants.SECONDARY);
            }
            return message;
        }
        else if (com.belvovio.watermark.internal.system.DateTime.notEquals(timeFlags, com.belvovio.watermark.internal.system.DateTime.MIN_VALUE))
        {
            // The absolute time is converted to universal time and copied before it goes into the
            // field.
            SignatureField field = new SignatureField(timeFlags.toUniversalTime().copy(), true);
            return new ScheduleData(field);
        }
        else
        {
            // Thrown when neither a duration nor a date-time other than MIN_VALUE is held.
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException(StringDecoder.decode(new byte[] {}));
        }
    }
}
