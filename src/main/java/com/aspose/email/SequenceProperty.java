package com.aspose.email;

/**
 * SEQUENCE (RFC 5545 3.8.7.4): the revision of the event.
 */
class SequenceProperty extends CalendarProperty
{
    SequenceProperty(java.util.Map<String, String> parameters, String value)
    {
        super("SEQUENCE", parameters, value);
    }

    /** The revision number, 0 where the value is none. */
    int getNumber()
    {
        try
        {
            return Integer.parseInt(getValue().trim());
        }
        catch (RuntimeException ex)
        {
            return 0;
        }
    }
}
