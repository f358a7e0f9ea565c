package com.aspose.email;

/**
 * X-MICROSOFT-CDO-BUSYSTATUS: the free/busy state of an appointment as Outlook writes it; its
 * values are hidden strings of the engine.
 */
class BusyStatusValue extends FormatResult
{
    static final BusyStatusValue FREE = new BusyStatusValue(StringDecoder.decode(new byte[] {}));
    static final BusyStatusValue TENTATIVE = new BusyStatusValue(StringDecoder.decode(new byte[] {}));
    static final BusyStatusValue BUSY = new BusyStatusValue(StringDecoder.decode(new byte[] {}));

    BusyStatusValue(String value)
    {
        super(TEXT_KIND);
        setName(CalendarProperty.busyStatus);
        setText(value);
    }
}
