package com.aspose.email;

/**
 * Turns header field values into the objects that a {@link HeaderCollection} keeps: the
 * Content-Type field a {@link ContentType}, the Content-Disposition field a
 * {@link ContentDisposition}, any other field its text; and back into text.
 */
final class HeaderValueParser
{
    private HeaderValueParser()
    {
    }

    /** The value of the field as its collection keeps it; null for a null value. */
    static Object parseValue(String name, String value)
    {
        if (value == null)
            return null;
        if (name != null && name.equalsIgnoreCase(HeaderNames.get(8)))
            return new ContentType(value.trim());
        if (name != null && name.equalsIgnoreCase("Content-Disposition"))
            return new ContentDisposition(value.trim());
        return value;
    }

    /**
     * The value of a header field as read: its bytes in the given encoding (US-ASCII when none,
     * RFC 5322 2.2), unfolded (RFC 5322 2.2.3), then parsed.
     */
    static Object parseHeader(MimeHeader header, com.belvovio.watermark.internal.encoding.Encoding encoding)
    {
        byte[] raw = header.getRawValue();
        if (raw == null)
            return null;
        com.belvovio.watermark.internal.encoding.Encoding charset = encoding != null ? encoding : com.belvovio.watermark.internal.encoding.Encoding.getASCII();
        String text = charset.getString(raw);
        text = text.replace("\r\n", "").replace("\n", "").trim();
        return parseValue(header.getName(), text);
    }

    /** The text of a kept value. */
    static String valueToString(Object value)
    {
        return value == null ? null : value.toString();
    }
}
