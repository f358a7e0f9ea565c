package com.aspose.email;

/**
 * X-ALT-DESC;FMTTYPE=text/html: the HTML form of the description that Outlook writes beside it.
 */
class RichDescriptionEntry extends ContentEntry
{
    RichDescriptionEntry(String html)
    {
        super(CalendarProperty.altDescription, escapeText(html));
        addParameter(new lb("FMTTYPE", "text/html"));
    }
}
