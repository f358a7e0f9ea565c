package com.aspose.email;

/**
 * An attendee of a calendar component (ATTENDEE, RFC 5545 3.8.4.1) as a property kept as plain
 * text: its address, and its parameters (role, RSVP, user type, common name).
 */
class PlainTextValue extends FormatResult
{
    PlainTextValue(String text)
    {
        this(null, text);
    }

    PlainTextValue(FormatContext parameters, String text)
    {
        super(TEXT_KIND, parameters);
        setName(RECIPIENTS);
        setText(text);
    }
}
