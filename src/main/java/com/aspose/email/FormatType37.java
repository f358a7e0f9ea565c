package com.aspose.email;

/**
 * A property of a calendar item that {@link FormatRegistry} makes under its name (RFC 5545 3.5):
 * its name, its parameters and its value as the text it is written as.
 */
class FormatType37 extends FormatResult
{
    /** KIND_DEFAULT: its value is a hidden string of the engine. */
    static final FormatType37 KIND_DEFAULT = new FormatType37(null, StringDecoder.decode(new byte[] {}));

    /** KIND_1: its value is a hidden string of the engine. */
    static final FormatType37 KIND_1 = new FormatType37(null, StringDecoder.decode(new byte[] {}));

    /** KIND_3: its value is a hidden string of the engine. */
    static final FormatType37 KIND_3 = new FormatType37(null, StringDecoder.decode(new byte[] {}));

    /** KIND_4: its value is a hidden string of the engine. */
    static final FormatType37 KIND_4 = new FormatType37(null, StringDecoder.decode(new byte[] {}));

    /** KIND_5: its value is a hidden string of the engine. */
    static final FormatType37 KIND_5 = new FormatType37(null, StringDecoder.decode(new byte[] {}));

    /** KIND_6: its value is a hidden string of the engine. */
    static final FormatType37 KIND_6 = new FormatType37(null, StringDecoder.decode(new byte[] {}));

    /** KIND_7: its value is a hidden string of the engine. */
    static final FormatType37 KIND_7 = new FormatType37(null, StringDecoder.decode(new byte[] {}));

    /** KIND_8: its value is a hidden string of the engine. */
    static final FormatType37 KIND_8 = new FormatType37(null, StringDecoder.decode(new byte[] {}));

    FormatType37(FormatContext context, String value)
    {
        super(TEXT_KIND, context);
        setName(FORMAT_TYPE_37);
        setText(value);
    }
}
