package com.aspose.email;

/**
 * CREATED (RFC 5545 3.8.7.1): when the event was created.
 */
class CreatedProperty extends DateTimeProperty
{
    CreatedProperty(java.util.Map<String, String> parameters, String value)
    {
        super("CREATED", parameters, value);
    }
}
