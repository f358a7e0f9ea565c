package com.aspose.email;

/**
 * A property of a calendar item that {@link FormatRegistry} makes under its name (RFC 5545 3.5):
 * its name, its parameters and its value as the text it is written as.
 */
class FormatType17 extends FormatResult
{
    /** OPAQUE: its value is a hidden string of the engine. */
    static final FormatType17 OPAQUE = new FormatType17(null, StringDecoder.decode(new byte[] {}));

    /** TRANSPARENT: its value is a hidden string of the engine. */
    static final FormatType17 TRANSPARENT = new FormatType17(null, StringDecoder.decode(new byte[] {}));

    FormatType17(FormatContext context, String value)
    {
        super(TEXT_KIND, context);
        setName(FORMAT_TYPE_17);
        setText(value);
    }
}
