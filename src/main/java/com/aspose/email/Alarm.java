package com.aspose.email;

/**
 * VALARM (RFC 5545 3.6.6): an alarm of an event or a to-do.
 */
class Alarm extends CalendarComponent
{
    Alarm()
    {
        super(CalendarComponent.alarmName);
    }

    /** TRIGGER (3.8.6.3), or null. */
    TriggerProperty getTrigger()
    {
        CalendarProperty property = getProperty("TRIGGER");
        return property instanceof TriggerProperty ? (TriggerProperty) property : null;
    }

    /** ACTION (3.8.6.1), or null. */
    CalendarProperty getAction()
    {
        return getProperty("ACTION");
    }

    /** ATTACH (3.8.1.1), or null. */
    AttachProperty getAttachment()
    {
        CalendarProperty property = getProperty("ATTACH");
        return property instanceof AttachProperty ? (AttachProperty) property : null;
    }
}
