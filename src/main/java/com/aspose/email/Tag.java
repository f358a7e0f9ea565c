package com.aspose.email;

/**
 * A named item of a calendar or contact text (an RFC 5545 3.1 content line, an RFC 6350 3.3
 * property): its name, and its text as it is written.
 */
class Tag
{
    private String name;
    private final String text;

    Tag(String name, String text)
    {
        this.name = name;
        this.text = text;
    }

    /** The name. */
    String getName()
    {
        return name;
    }

    void setName(String value)
    {
        name = value;
    }

    /** The text as it is written. */
    @Override
    public String toString()
    {
        return text == null ? "" : text;
    }
}
