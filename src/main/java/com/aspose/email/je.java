package com.aspose.email;

/**
 * A named attribute.
 */
class je
{
    private final String name;

    je(String name)
    {
        this.name = name;
    }

    /** The attribute's name. */
    String c()
    {
        return name;
    }
}
