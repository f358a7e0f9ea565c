package com.aspose.email;

/**
 * Writes the recurrence of an appointment (PidLidAppointmentRecur, MS-OXOCAL 2.2.1.44.5,
 * AppointmentRecurrencePattern) from its pattern and the start and end of its first instance.
 */
final class TimeZoneBuilder
{
    private TimeZoneBuilder()
    {
    }

    /**
     * The pattern's bytes for the instance that starts and ends at the times given (local times;
     * a UTC time is moved by the offset, in minutes east of UTC); null where there is no pattern.
     */
    static byte[] build(FieldCode pattern, com.belvovio.watermark.internal.system.DateTime start,
            com.belvovio.watermark.internal.system.DateTime end, int offsetMinutes)
    {
        if (pattern == null)
        {
            return null;
        }
        long shift = start.getKind() == com.belvovio.watermark.internal.system.DateTime.KIND_UTC ? offsetMinutes * 600000000L : 0L;
        return pattern.toBytes(start.addTicks(shift), end.addTicks(shift), true);
    }
}
