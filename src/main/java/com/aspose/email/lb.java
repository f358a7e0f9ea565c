package com.aspose.email;

/**
 * A parameter of a calendar property by its name and value (RFC 5545 3.2).
 */
class lb extends iY
{
    private final String value;

    lb(String name, String value)
    {
        super(name);
        this.value = ji.a(value);
    }

    @Override
    protected String a()
    {
        return value;
    }
}
