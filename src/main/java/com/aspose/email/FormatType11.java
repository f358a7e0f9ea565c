package com.aspose.email;

/**
 * A property of a calendar item that {@link FormatRegistry} makes under its name (RFC 5545 3.5):
 * its name, its parameters and its value as the text it is written as.
 */
class FormatType11 extends FormatResult
{
    FormatType11(FormatContext context, String value)
    {
        super(TEXT_KIND, context);
        setName(FORMAT_TYPE_11);
        setText(value);
    }
}
