package com.aspose.email;

/**
 * The value types of calendar properties as the VALUE parameter gives them (RFC 5545 3.2.20).
 */
final class TypeAttributes
{
    /** VALUE=BINARY. */
    static final ContentControlWriter BINARY = new ContentControlWriter(ParameterNames.VALUE, "BINARY");

    private TypeAttributes()
    {
    }
}
