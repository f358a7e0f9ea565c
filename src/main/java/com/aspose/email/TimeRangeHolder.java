package com.aspose.email;

public class TimeRangeHolder
{

    private TimeSpanWrapper timeSpan = null;
    private com.belvovio.watermark.internal.c.a.e.s.f timeFlags = com.belvovio.watermark.internal.c.a.e.s.f.epD.aVM();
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
            message.getAbsoluteValue().getDateTime().P(timeFlags);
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
        else if (com.belvovio.watermark.internal.c.a.e.s.f.h(timeFlags, com.belvovio.watermark.internal.c.a.e.s.f.epD))
        {
            SignatureField field = new SignatureField(timeFlags.aVL().aVM(), true);
            return new ScheduleData(field);
        }
        else
        {
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException(StringDecoder.decode(new byte[] {}));
        }
    }
}
