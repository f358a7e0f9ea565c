package com.aspose.email;

/**
 * A MIME entity (RFC 2045 2.4): its header fields and what its subclasses add, a body
 * ({@link MimeEntity}) or body parts ({@link MultipartEntity}). It also holds the rules of MIME
 * header values that the e-mail classes share: RFC 2047 encoded words (written in the "B"
 * encoding, read through Jakarta Mail), RFC 2231 extended parameter values and the US-ASCII check
 * that tells whether a value may stand in a header as it is.
 */
abstract class MimePart
{
    /** The header field that identifies a body part, RFC 2045 7. */
    static final String CONTENT_ID = "Content-ID";

    /** The entity's header fields. */
    HeaderCollection headers;

    /** Values kept with the entity besides its header fields, by name. */
    java.util.Map<String, Object> properties;

    MimePart()
    {
    }

    MimePart(HeaderCollection headers)
    {
        this.headers = headers;
    }

    /** The entity's header fields, an empty collection at first. */
    HeaderCollection getHeaders()
    {
        if (headers == null)
            headers = new HeaderCollection();
        return headers;
    }

    /** The parsed Content-Type field, or null when the entity has none. */
    ContentType getContentType()
    {
        if (headers == null)
            return null;
        return com.belvovio.watermark.internal.util.TypeUtils.as(headers.getFirstObject(HeaderNames.get(8)), ContentType.class);
    }

    void setContentType(ContentType value)
    {
        if (value == null)
            getHeaders().removeKey(HeaderNames.get(8));
        else
            getHeaders().putSingle(HeaderNames.get(8), value);
    }

    /** The Content-ID field, which tells this entity from the others of a message, or null. */
    String getIdentifier()
    {
        return headers == null ? null : headers.get_Item(CONTENT_ID);
    }

    /** The Content-ID field ({@link #getIdentifier()}). */
    String c()
    {
        return getIdentifier();
    }

    /**
     * Writes the entity: its header fields unless {@code contentOnly}, then its content.
     */
    abstract void writeTo(EntityWriter writer, boolean contentOnly);

    /** The character set that header values outside US-ASCII are encoded in (.NET's default). */
    static final String DEFAULT_CHARSET = "utf-8";

    /** The longest encoded word, RFC 2047 2. */
    private static final int MAX_WORD_LENGTH = 75;

    /**
     * Whether the value may stand in a header as it is: US-ASCII only, CR and LF only when
     * {@code permitCrLf}.
     */
    static boolean containsSpecial(String value, boolean permitCrLf)
    {
        return isAscii(value, permitCrLf);
    }

    /** Whether the value holds US-ASCII only (CR and LF only when {@code permitCrLf}). */
    /** Whether the value needs a Unicode charset: it holds characters outside US-ASCII ({@link #isAscii}). */
    static boolean isUnicodeCharset(String value, boolean permitCrLf)
    {
        return !isAscii(value, permitCrLf);
    }

    static boolean isAscii(String value, boolean permitCrLf)
    {
        if (value == null)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("value");
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c > 0x7f)
                return false;
            if (!permitCrLf && (c == '\r' || c == '\n'))
                return false;
        }
        return true;
    }

    /** Whether the value is an RFC 2047 encoded word: =?charset?encoding?text?= . */
    static boolean isEncodedWord(String value)
    {
        if (value == null)
            return false;
        String s = value.trim();
        if (!s.startsWith("=?") || !s.endsWith("?=") || s.length() < 8)
            return false;
        int q1 = s.indexOf('?', 2);
        if (q1 < 3 || q1 + 2 >= s.length() || s.charAt(q1 + 2) != '?')
            return false;
        char enc = Character.toUpperCase(s.charAt(q1 + 1));
        return enc == 'B' || enc == 'Q';
    }

    /** The text of one or more encoded words (white space between them drops, RFC 2047 6.2). */
    static String decodeEncodedWord(String value)
    {
        try
        {
            return jakarta.mail.internet.MimeUtility.decodeText(value.trim());
        }
        catch (java.io.UnsupportedEncodingException e)
        {
            return value;
        }
    }

    /** Whether the value is an RFC 2231 extended value: charset'language'percent-encoded text. */
    static boolean isRfc2231(String value)
    {
        if (value == null)
            return false;
        int a1 = value.indexOf('\'');
        int a2 = a1 < 0 ? -1 : value.indexOf('\'', a1 + 1);
        if (a1 < 1 || a2 < 0)
            return false;
        for (int i = 0; i < a1; i++)
        {
            if (!TokenReader.isTokenChar(value.charAt(i)))
                return false;
        }
        for (int i = a2 + 1; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c == '%')
            {
                if (i + 2 >= value.length() || Character.digit(value.charAt(i + 1), 16) < 0 || Character.digit(value.charAt(i + 2), 16) < 0)
                    return false;
                i += 2;
            }
            else if (!TokenReader.isTokenChar(c))
                return false;
        }
        return true;
    }

    /** The text of an RFC 2231 extended value, its bytes read in its character set. */
    static String decodeRfc2231(String value)
    {
        int a1 = value.indexOf('\'');
        int a2 = value.indexOf('\'', a1 + 1);
        java.nio.charset.Charset charset;
        try
        {
            charset = java.nio.charset.Charset.forName(value.substring(0, a1));
        }
        catch (IllegalArgumentException e)
        {
            return value;
        }
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        for (int i = a2 + 1; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c == '%')
            {
                bytes.write((Character.digit(value.charAt(i + 1), 16) << 4) | Character.digit(value.charAt(i + 2), 16));
                i += 2;
            }
            else
                bytes.write(c);
        }
        return new String(bytes.toByteArray(), charset);
    }

    private static String charsetName(com.belvovio.watermark.internal.encoding.Encoding encoding)
    {
        return com.belvovio.watermark.internal.encoding.Encoding.getJavaCharset(encoding).name();
    }

    /** The room for encoded text in one encoded word of the encoding (RFC 2047 2: 75 in all). */
    static int getWordLimit(com.belvovio.watermark.internal.encoding.Encoding encoding)
    {
        return MAX_WORD_LENGTH - ("=?" + charsetName(encoding) + "?B?" + "?=").length();
    }

    /**
     * The value as base64 encoded words of the encoding, each with at most {@code limit} characters
     * of encoded text and whole characters only, separated by a space.
     */
    static String encodeWord(String value, com.belvovio.watermark.internal.encoding.Encoding encoding, int limit)
    {
        java.nio.charset.Charset charset = com.belvovio.watermark.internal.encoding.Encoding.getJavaCharset(encoding);
        String prefix = "=?" + charset.name() + "?B?";
        int maxBytes = Math.max(1, limit / 4 * 3);
        StringBuilder result = new StringBuilder();
        int start = 0;
        while (start < value.length())
        {
            int end = start;
            int bytes = 0;
            while (end < value.length())
            {
                int next = end + Character.charCount(value.codePointAt(end));
                int size = value.substring(end, next).getBytes(charset).length;
                if (end > start && bytes + size > maxBytes)
                    break;
                bytes += size;
                end = next;
            }
            if (result.length() > 0)
                result.append(' ');
            result.append(prefix)
                    .append(java.util.Base64.getEncoder().encodeToString(value.substring(start, end).getBytes(charset)))
                    .append("?=");
            start = end;
        }
        return result.toString();
    }
}
