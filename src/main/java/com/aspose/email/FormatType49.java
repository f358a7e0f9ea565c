package com.aspose.email;

/**
 * A date-time property of a calendar item that {@link FormatRegistry} makes under its name (RFC
 * 5545 3.5): its parameters and its value.
 */
class FormatType49 extends DateTimeResult
{
    /** A property with no value yet. */
    FormatType49()
    {
        super(FORMAT_TYPE_49);
    }

    /** The property of the time (UTC with "Z", else a local time). */
    FormatType49(com.belvovio.watermark.internal.system.DateTime value)
    {
        this();
        add(new DateField(value));
    }

    /** The property of the value as written. */
    FormatType49(String value)
    {
        this();
        setText(value);
    }

    FormatType49(FormatContext context, String value)
    {
        super(FORMAT_TYPE_49, context, value);
    }
}
