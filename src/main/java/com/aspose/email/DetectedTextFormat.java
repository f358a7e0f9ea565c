package com.aspose.email;

/**
 * The format of a text told from its first bytes: HTML where, after white space, it starts with
 * one of the tags that the WHATWG MIME Sniffing Standard (7.1) takes for HTML, RTF where it starts
 * with "{\rtf" (the RTF specification's header).
 */
final class DetectedTextFormat
{
    private static final String[] htmlStarts = {"<!DOCTYPE HTML", "<HTML", "<HEAD", "<SCRIPT", "<IFRAME", "<H1", "<DIV",
            "<FONT", "<TABLE", "<A", "<STYLE", "<TITLE", "<B", "<BODY", "<BR", "<P", "<!--"};

    private final ContentType format;

    private DetectedTextFormat(ContentType format)
    {
        this.format = format;
    }

    /** The format of the stream's text, or null where it is none of these (plain text). */
    static DetectedTextFormat detect(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream)
    {
        byte[] head = new byte[512];
        int count = Math.max(0, stream.read(head, 0, head.length));
        String text = new String(head, 0, count, java.nio.charset.StandardCharsets.ISO_8859_1);
        if (text.startsWith("{\\rtf"))
        {
            return new DetectedTextFormat(new ContentType("text/rtf"));
        }
        String start = text.replaceFirst("^[\\t\\n\\f\\r ]+", "").toUpperCase(java.util.Locale.ROOT);
        for (String tag : htmlStarts)
        {
            if (start.startsWith(tag) && start.length() > tag.length()
                    && (start.charAt(tag.length()) == ' ' || start.charAt(tag.length()) == '>' || tag.equals("<!--")))
            {
                return new DetectedTextFormat(new ContentType("text/html"));
            }
        }
        return null;
    }

    /** The format as a media type. */
    ContentType getFormat()
    {
        return format;
    }
}
