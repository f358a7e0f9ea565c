package com.aspose.email;

/**
 * A property of a calendar item (RFC 5545 3.5: a name, its parameters and a value): the kind of
 * its value, the parameters it was read with, its name and its value as text. A subclass that
 * keeps its value or name in another form overrides the text or name members.
 */
abstract class FormatResult
{
    /** The kind of a property that is kept as its name and a setting that can be switched off. */
    static final int RESULT_TYPE = 0;

    /** The kind of a property whose value identifies a resource (a URI, RFC 5545 3.3.13). */
    static final int IDENTIFIER_KIND = 1;

    /** The name of the properties that give the attendees of a component (ATTENDEE, RFC 5545 3.8.4.1). */
    static final String RECIPIENTS = "ATTENDEE";

    private final int kind;
    private final FormatContext context;
    private String name;
    private String text;

    protected FormatResult(int kind)
    {
        this(kind, null);
    }

    protected FormatResult(int kind, FormatContext context)
    {
        this.kind = kind;
        this.context = context;
    }

    protected void setName(String value)
    {
        name = value;
    }

    protected String getName()
    {
        return name;
    }

    /** Sets the value from its text. */
    protected void setText(String value)
    {
        text = value;
    }

    /** The value as text. */
    protected String getText()
    {
        return text;
    }
}
