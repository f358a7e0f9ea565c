package com.aspose.email;

/**
 * X-MICROSOFT-CDO-BUSYSTATUS: the free/busy state of an appointment as Outlook writes it.
 */
class DetailEntry extends ContentEntry
{
    DetailEntry(String value)
    {
        super("X-MICROSOFT-CDO-BUSYSTATUS", value);
    }
}
