package com.aspose.email;

/**
 * A text property of the appointment with its parameters. No caller shows its name; the engine's
 * names are hidden strings, so it is written as the decoder reads it.
 */
class Description extends FormatResult
{
    Description(FormatContext parameters, String value)
    {
        super(TEXT_KIND, parameters);
        setName(StringDecoder.decode(new byte[] {}));
        setText(ContentEntry.escapeText(value));
    }
}
