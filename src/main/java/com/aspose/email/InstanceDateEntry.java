package com.aspose.email;

/**
 * RECURRENCE-ID (RFC 5545 3.8.4.4): the instance of a recurrence that a component changes.
 */
class InstanceDateEntry extends ContentEntry
{
    InstanceDateEntry(SignatureField date)
    {
        super("RECURRENCE-ID", date.toString());
        if (!date.hasTime())
        {
            addParameter(new lb(ParameterNames.VALUE, "DATE"));
        }
    }
}
