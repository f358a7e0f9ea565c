package com.aspose.email;

/**
 * Makes the parameters of calendar properties (RFC 5545 3.2) by their names.
 */
final class FormatResolver
{
    private static final FormatResolver instance = new FormatResolver();

    private FormatResolver()
    {
    }

    static FormatResolver getInstance()
    {
        return instance;
    }

    /** The parameter of the name and value. */
    iY create(String name, String value)
    {
        return new lb(name, value);
    }
}
