package com.aspose.email;

/**
 * X-MICROSOFT-CDO-BUSYSTATUS, the free/busy state of an appointment as Outlook writes it.
 */
class BusyStatusProperty extends CalendarProperty
{
    static final BusyStatusProperty free = new BusyStatusProperty(null, "FREE");
    static final BusyStatusProperty tentative = new BusyStatusProperty(null, "TENTATIVE");
    static final BusyStatusProperty busy = new BusyStatusProperty(null, "BUSY");

    BusyStatusProperty(java.util.Map<String, String> parameters, String value)
    {
        super(CalendarProperty.busyStatus, parameters, value);
    }
}
