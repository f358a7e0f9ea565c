package com.aspose.email;

/**
 * A parameter of a text property by its value. No caller shows its name; the engine's names are
 * hidden strings, so it is written as the decoder reads it.
 */
class Comment extends ContentControlWriter
{
    Comment(String value)
    {
        super(StringDecoder.decode(new byte[] {}), value);
    }
}
