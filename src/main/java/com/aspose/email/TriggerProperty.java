package com.aspose.email;

/**
 * TRIGGER (RFC 5545 3.8.6.3): when an alarm goes off, as a duration from the start or end of its
 * component, or as a date-time (VALUE=DATE-TIME).
 */
class TriggerProperty extends DateTimeProperty
{
    TriggerProperty(java.util.Map<String, String> parameters, String value)
    {
        super("TRIGGER", parameters, value);
    }

    /** The duration, or null where the trigger is a date-time. */
    Duration getDuration()
    {
        return Duration.parse(getValue());
    }

    /** The date-time, or null where the trigger is a duration. */
    @Override
    DateTimeValue getDateTime()
    {
        return Duration.parse(getValue()) != null ? null : super.getDateTime();
    }
}
