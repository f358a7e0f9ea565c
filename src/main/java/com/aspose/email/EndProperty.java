package com.aspose.email;

/**
 * DTEND (RFC 5545 3.8.2.2): when an event ends.
 */
class EndProperty extends DateTimeProperty
{
    EndProperty(java.util.Map<String, String> parameters, String value)
    {
        super("DTEND", parameters, value);
    }
}
