package com.aspose.email;

/**
 * DESCRIPTION (RFC 5545 3.8.1.5): the body of the event, a TEXT value.
 */
class ContentInfo extends ContentEntry
{
    /** A description with no text yet. */
    ContentInfo()
    {
        this(new FormatContext(), null);
    }

    ContentInfo(FormatContext context, String value)
    {
        super("DESCRIPTION", context, value);
    }

    ContentInfo(String text)
    {
        super("DESCRIPTION", escapeText(text));
    }
}
