package com.aspose.email;

/**
 * METHOD (RFC 5545 3.7.2): the iTIP method of the object.
 */
class MethodEntry extends ContentEntry
{
    MethodEntry(String value)
    {
        super("METHOD", value);
    }
}
