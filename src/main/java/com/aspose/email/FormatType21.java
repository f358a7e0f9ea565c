package com.aspose.email;

/**
 * A property of a calendar item that {@link FormatRegistry} makes under its name (RFC 5545 3.5):
 * its name, its parameters and its value as the text it is written as.
 */
class FormatType21 extends FormatResult
{
    /** NORMAL: its value is a hidden string of the engine. */
    static final FormatType21 NORMAL = new FormatType21(null, StringDecoder.decode(new byte[] {}));

    /** PERSONAL: its value is a hidden string of the engine. */
    static final FormatType21 PERSONAL = new FormatType21(null, StringDecoder.decode(new byte[] {}));

    /** PRIVATE: its value is a hidden string of the engine. */
    static final FormatType21 PRIVATE = new FormatType21(null, StringDecoder.decode(new byte[] {}));

    /** CONFIDENTIAL: its value is a hidden string of the engine. */
    static final FormatType21 CONFIDENTIAL = new FormatType21(null, StringDecoder.decode(new byte[] {}));

    FormatType21(FormatContext context, String value)
    {
        super(TEXT_KIND, context);
        setName(FORMAT_TYPE_21);
        setText(value);
    }
}
