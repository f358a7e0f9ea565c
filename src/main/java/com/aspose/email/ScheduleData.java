package com.aspose.email;

/**
 * The trigger of an alarm (RFC 5545 3.8.6.3): a duration counted from the start or the end of its
 * component ({@link ModeConstants}), or an absolute date-time in UTC.
 */
class ScheduleData
{
    private TimeSpanValue duration;
    private final SignatureField absoluteValue;
    private final PacketBuilder.Field modeField = new PacketBuilder.Field();

    ScheduleData()
    {
        this.absoluteValue = null;
    }

    ScheduleData(SignatureField absoluteValue)
    {
        this.absoluteValue = absoluteValue;
    }

    /** The duration, or null where the trigger is absolute. */
    TimeSpanValue getDuration()
    {
        return duration;
    }

    void setDuration(TimeSpanValue value)
    {
        duration = value;
    }

    /** The absolute date-time, or null where the trigger is a duration. */
    SignatureField getAbsoluteValue()
    {
        return absoluteValue;
    }

    /** What the duration is counted from. */
    PacketBuilder.Field getModeField()
    {
        return modeField;
    }
}
