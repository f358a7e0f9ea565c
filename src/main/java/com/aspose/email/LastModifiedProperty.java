package com.aspose.email;

/**
 * LAST-MODIFIED (RFC 5545 3.8.7.3): when the event was last changed.
 */
class LastModifiedProperty extends DateTimeProperty
{
    LastModifiedProperty(String value)
    {
        this(null, value);
    }

    LastModifiedProperty(java.util.Map<String, String> parameters, String value)
    {
        super("LAST-MODIFIED", parameters, value);
    }
}
