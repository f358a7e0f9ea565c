package com.aspose.email;

/**
 * A property of a calendar item that {@link FormatRegistry} makes under its name (RFC 5545 3.5):
 * its name, its parameters and its value as the text it is written as.
 */
class FormatType07 extends FormatResult
{
    FormatType07(String value)
    {
        super(TEXT_KIND);
        setName(FORMAT_TYPE_07);
        setText(value);
    }
}
