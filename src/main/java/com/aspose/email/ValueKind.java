package com.aspose.email;

/**
 * Value types of calendar properties as the VALUE parameter names them (RFC 5545 3.2.20).
 */
final class ValueKind
{
    /** VALUE=BINARY. */
    static final lb BINARY = new lb(ParameterNames.VALUE, "BINARY");

    private ValueKind()
    {
    }
}
