package com.aspose.email;

/**
 * Reads and writes the recurrence of a task (PidLidTaskRecurrence, MS-OXOTASK 2.2.2.2.15): a
 * RecurrencePattern (MS-OXOCAL 2.2.1.44.1).
 */
final class FieldCodeSerializer
{
    private FieldCodeSerializer()
    {
    }

    /** The pattern of the bytes. */
    static FieldCode deserialize(byte[] data)
    {
        return FieldCode.parse(data);
    }

    /**
     * The bytes of the pattern with its start and end dates: a RecurrencePattern where the kind is
     * 0, else an AppointmentRecurrencePattern (2.2.1.44.5).
     */
    static byte[] serialize(FieldCode pattern, com.belvovio.watermark.internal.system.DateTime start,
            com.belvovio.watermark.internal.system.DateTime end, int kind)
    {
        return pattern.toBytes(start, end, kind != 0);
    }

    /**
     * The RecurrencePattern of a to-do's RRULE (RFC 5545 3.8.5.3) from its DTSTART, with its EXDATE
     * and the changed instances given; local times are the offset (minutes east of UTC) from UTC.
     * Null where the to-do has no rule that a pattern can hold.
     */
    static byte[] serializeRecord(CalendarTodo record,
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList exceptions, int offsetMinutes)
    {
        CalendarEvent event = new CalendarEvent();
        for (String name : new String[] {"DTSTART", "RRULE", "EXDATE"})
        {
            for (CalendarProperty property : record.getProperties(name))
            {
                event.addProperty(CalendarProperty.create(property.getName(), property.getParameters(), property.getValue()));
            }
        }
        byte[] blob = RecurrenceBlob.create(event, exceptions == null
                ? new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList() : exceptions, offsetMinutes);
        return blob == null ? null : FieldCode.parse(blob).toBytes(null, null, false);
    }
}
