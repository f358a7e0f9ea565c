package com.aspose.email;

/**
 * A property of a calendar item that {@link FormatRegistry} makes under its name (RFC 5545 3.5):
 * its name, its parameters and its value as the text it is written as.
 */
class FormatType08 extends FormatResult
{
    /** DEFAULT: its value is a hidden string of the engine. */
    static final FormatType08 DEFAULT = new FormatType08(null, StringDecoder.decode(new byte[] {}));

    FormatType08(FormatContext context, String value)
    {
        super(TEXT_KIND, context);
        setName(FORMAT_TYPE_08);
        setText(value);
    }
}
