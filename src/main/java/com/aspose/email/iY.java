package com.aspose.email;

/**
 * A parameter of a calendar property (RFC 5545 3.2): its name and its value as written.
 */
abstract class iY
{
    /** The name of the time zone parameter (RFC 5545 3.2.19). */
    static final String v_2 = ie.a(new byte[]{});

    private final String name;

    protected iY(String name)
    {
        this.name = name;
    }

    /** The parameter's name. */
    String getName()
    {
        return name;
    }

    /** The value as written after the name. */
    protected abstract String a();
}
