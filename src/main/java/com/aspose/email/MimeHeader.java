package com.aspose.email;

/**
 * A header field as read from a message: its name and the raw bytes of its value, folding
 * included (RFC 5322 2.2).
 */
class MimeHeader
{
    private final String name;
    private final byte[] rawValue;

    MimeHeader(String name, byte[] rawValue)
    {
        this.name = name;
        this.rawValue = rawValue;
    }

    String getName()
    {
        return name;
    }

    byte[] getRawValue()
    {
        return rawValue;
    }

    /** Whether the field is the Content-Type field. */
    static boolean isContentTypeHeader(MimeHeader header)
    {
        return header != null && HeaderNames.get(8).equalsIgnoreCase(header.getName());
    }
}
