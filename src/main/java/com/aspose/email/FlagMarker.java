package com.aspose.email;

/**
 * X-MICROSOFT-CDO-ALLDAYEVENT: whether the appointment is an all-day event, as Outlook writes it.
 */
class FlagMarker extends ContentEntry
{
    FlagMarker(String value)
    {
        super("X-MICROSOFT-CDO-ALLDAYEVENT", value);
    }
}
