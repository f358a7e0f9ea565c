package com.aspose.email;

/**
 * DESCRIPTION (RFC 5545 3.8.1.5): the body of the event, a TEXT value.
 */
class ContentInfo extends ContentEntry
{
    ContentInfo(String text)
    {
        super("DESCRIPTION", escapeText(text));
    }
}
