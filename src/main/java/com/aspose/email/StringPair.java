package com.aspose.email;

/**
 * The recurrence of an appointment as its message holds it (MS-OXOCAL): the pattern
 * (PidLidAppointmentRecur, 2.2.1.44.5), the time zone it was made in (PidLidTimeZoneStruct,
 * 2.2.1.39) and the time zone definition of the recurrence (PidLidAppointmentTimeZoneDefinitionRecur,
 * 2.2.1.41); with the event of a change of the recurrence.
 */
class StringPair
{
    /** The handlers told when the recurrence changes. */
    final com.belvovio.watermark.internal.system.ChangeEvent<com.belvovio.watermark.internal.system.EventHandler> recurrenceChanged =
            new com.belvovio.watermark.internal.system.ChangeEvent<com.belvovio.watermark.internal.system.EventHandler>();

    private FieldCode recurrence;
    private TimeZoneDefinition timeZone;
    private TimeZoneDefinition timeZoneDefinition;

    StringPair()
    {
    }

    StringPair(MsgMessage msg)
    {
        byte[] pattern = msg.getBytes(msg.getTagById(33302));
        if (pattern != null && pattern.length > 0)
        {
            recurrence = FieldCode.parse(pattern);
        }
        byte[] zone = msg.getBytes(msg.getTagById(33331));
        if (zone != null && zone.length >= 48)
        {
            timeZone = new TimeZoneDefinition();
            timeZone.getRules().addItem(TimeZoneRule.readStruct(zone));
        }
        byte[] definition = msg.getBytes(msg.getTagById(33376));
        if (definition != null && definition.length > 8)
        {
            timeZoneDefinition = TimeZoneDefinition.parse(definition);
        }
    }

    /** The recurrence pattern, or null. */
    FieldCode getRecurrence()
    {
        return recurrence;
    }

    /** The time zone the appointment was made in, as one rule, or null. */
    TimeZoneDefinition getTimeZone()
    {
        return timeZone;
    }

    /** The time zone definition of the recurrence, or null. */
    TimeZoneDefinition getTimeZoneDefinition()
    {
        return timeZoneDefinition;
    }

    /** Writes the recurrence as the RRULE (RFC 5545 3.8.5.3) of the document's event. */
    void writeTo(ContentDocument document)
    {
        if (recurrence == null || document.getComponents().isEmpty())
        {
            return;
        }
        document.getComponents().get(0).getProperties().add(new ContentEntry("RRULE", recurrence.getPattern().toString()));
    }
}
