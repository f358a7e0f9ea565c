package com.aspose.email;

/**
 * A property of a calendar item that {@link FormatRegistry} makes under its name (RFC 5545 3.5):
 * its name, its parameters and its value as the text it is written as.
 */
class FormatType04 extends FormatResult
{
    /** LOW: its value is a hidden string of the engine. */
    static final FormatType04 LOW = new FormatType04(null, StringDecoder.decode(new byte[] {}));

    /** NORMAL: its value is a hidden string of the engine. */
    static final FormatType04 NORMAL = new FormatType04(null, StringDecoder.decode(new byte[] {}));

    /** HIGH: its value is a hidden string of the engine. */
    static final FormatType04 HIGH = new FormatType04(null, StringDecoder.decode(new byte[] {}));

    /** VERY_HIGH: its value is a hidden string of the engine. */
    static final FormatType04 VERY_HIGH = new FormatType04(null, StringDecoder.decode(new byte[] {}));

    FormatType04(FormatContext context, String value)
    {
        super(TEXT_KIND, context);
        setName(FORMAT_TYPE_04);
        setText(value);
    }
}
