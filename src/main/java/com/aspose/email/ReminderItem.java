package com.aspose.email;

/**
 * A component that an appointment holds (as a VALARM, RFC 5545 3.6.6), kept to be written back.
 */
class ReminderItem
{
    private final BlockItem entry;

    ReminderItem(BlockItem entry)
    {
        this.entry = entry;
    }

    BlockItem getEntry()
    {
        return entry;
    }
}
