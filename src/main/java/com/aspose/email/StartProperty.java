package com.aspose.email;

/**
 * DTSTART (RFC 5545 3.8.2.4): when a component starts.
 */
class StartProperty extends DateTimeProperty
{
    StartProperty(java.util.Map<String, String> parameters, String value)
    {
        super("DTSTART", parameters, value);
    }
}
