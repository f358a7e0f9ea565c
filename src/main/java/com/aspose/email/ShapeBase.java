package com.aspose.email;

/**
 * Picks the character set for header text that is not US-ASCII: the first of ISO-8859-1 and
 * UTF-8 that can encode all the text fed to it.
 */
class ShapeBase
{
    private final StringBuilder text = new StringBuilder();

    void feed(String value)
    {
        if (value != null)
            text.append(value);
    }

    /** The name of the character set. */
    String getResult()
    {
        if (java.nio.charset.StandardCharsets.US_ASCII.newEncoder().canEncode(text))
            return "us-ascii";
        if (java.nio.charset.StandardCharsets.ISO_8859_1.newEncoder().canEncode(text))
            return "iso-8859-1";
        return "utf-8";
    }

    void reset()
    {
        text.setLength(0);
    }
}
