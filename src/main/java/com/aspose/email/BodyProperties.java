package com.aspose.email;

/**
 * SUMMARY (RFC 5545 3.8.1.12): the subject of the event, a TEXT value.
 */
class BodyProperties extends ContentEntry
{
    /** A summary with no text yet. */
    BodyProperties()
    {
        this(new FormatContext(), null);
    }

    BodyProperties(FormatContext context, String value)
    {
        super("SUMMARY", context, value);
    }

    BodyProperties(String text)
    {
        super("SUMMARY", escapeText(text));
    }
}
