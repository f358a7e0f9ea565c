package com.aspose.email;

/**
 * A property of a calendar item that {@link FormatRegistry} makes under its name (RFC 5545 3.5):
 * its name, its parameters and its value as the text it is written as.
 */
class FormatType58 extends FormatResult
{
    /** DEFAULT_VALUE: its value is a hidden string of the engine. */
    static final FormatType58 DEFAULT_VALUE = new FormatType58(null, StringDecoder.decode(new byte[] {}));

    FormatType58(FormatContext context, String value)
    {
        super(TEXT_KIND, context);
        setName(FORMAT_TYPE_58);
        setText(value);
    }
}
