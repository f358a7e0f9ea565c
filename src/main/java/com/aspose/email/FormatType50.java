package com.aspose.email;

/**
 * A date-time property of a calendar item that {@link FormatRegistry} makes under its name (RFC
 * 5545 3.5): its parameters and its value.
 */
class FormatType50 extends DateTimeResult
{
    /** A property with no value yet. */
    FormatType50()
    {
        super(FORMAT_TYPE_50);
    }

    /** The property of the time (UTC with "Z", else a local time). */
    FormatType50(com.belvovio.watermark.internal.system.DateTime value)
    {
        this();
        add(new DateField(value));
    }

    /** The property of the value as written. */
    FormatType50(String value)
    {
        this();
        setText(value);
    }

    FormatType50(FormatContext context, String value)
    {
        super(FORMAT_TYPE_50, context, value);
    }
}
