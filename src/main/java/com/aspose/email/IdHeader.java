package com.aspose.email;

/**
 * UID (RFC 5545 3.8.4.7): the identifier of the event.
 */
class IdHeader extends FormatResult
{
    IdHeader(String value)
    {
        super(TEXT_KIND);
        setName("UID");
        setText(value);
    }
}
