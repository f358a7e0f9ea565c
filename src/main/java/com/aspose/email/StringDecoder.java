package com.aspose.email;

/**
 * Reads the strings the e-mail engine keeps as byte arrays. No decoding is held here:
 * the bytes are handed back as they stand, one character a byte.
 */
final class StringDecoder
{
    private StringDecoder()
    {
    }

    static String decode(byte[] bytes)
    {
        return new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    static String readString(byte[] bytes)
    {
        return decode(bytes);
    }
}
