package com.aspose.email;

/**
 * The header value rules of a MIME part: RFC 2047 encoded words (their character set, their text,
 * and writing a value as encoded words in the "B" or "Q" encoding) and the US-ASCII check.
 */
final class dP
{
    /** The character set that header values outside US-ASCII are written in. */
    static final String a = MimePart.DEFAULT_CHARSET;

    private dP()
    {
    }

    /** Whether the value holds US-ASCII only (CR and LF only when {@code permitCrLf}). */
    static boolean a(String value, boolean permitCrLf)
    {
        return MimePart.isAscii(value, permitCrLf);
    }

    /** The encoding named by the first encoded word of the value, or null when it holds none. */
    static com.belvovio.watermark.internal.encoding.Encoding aV(String value)
    {
        if (value == null)
            return null;
        int start = value.indexOf("=?");
        while (start >= 0)
        {
            int q = value.indexOf('?', start + 2);
            int end = q < 0 ? -1 : value.indexOf("?=", q + 3);
            if (end < 0)
                return null;
            if (MimePart.isEncodedWord(value.substring(start, end + 2)))
            {
                String charset = value.substring(start + 2, q);
                int star = charset.indexOf('*');
                if (star >= 0)
                    charset = charset.substring(0, star);
                try
                {
                    return kw.W(charset);
                }
                catch (RuntimeException e)
                {
                    return null;
                }
            }
            start = value.indexOf("=?", start + 2);
        }
        return null;
    }

    /** Whether the value holds an RFC 2047 encoded word. */
    static boolean g(String value)
    {
        return aV(value) != null;
    }

    /** The text of the value with its encoded words decoded (RFC 2047 6). */
    static String d(String value)
    {
        if (value == null || value.indexOf("=?") < 0)
            return value;
        return MimePart.decodeEncodedWord(value);
    }

    /** Whether values in the encoding are written in base64 ("B") rather than quoted-printable ("Q"). */
    static boolean c(com.belvovio.watermark.internal.encoding.Encoding encoding)
    {
        if (encoding == null)
            return false;
        String name = com.belvovio.watermark.internal.encoding.Encoding.getJavaCharset(encoding).name();
        return name.startsWith("UTF-");
    }

    /**
     * The value as encoded words of the encoding, "B" or "Q" (RFC 2047 4), each at most 75
     * characters long and holding whole characters only, separated by a space.
     */
    static String a(String value, com.belvovio.watermark.internal.encoding.Encoding encoding, boolean base64)
    {
        if (base64)
            return MimePart.encodeWord(value, encoding, MimePart.getWordLimit(encoding));
        java.nio.charset.Charset charset = com.belvovio.watermark.internal.encoding.Encoding.getJavaCharset(encoding);
        String prefix = "=?" + charset.name() + "?Q?";
        int limit = 75 - prefix.length() - 2;
        StringBuilder result = new StringBuilder();
        StringBuilder word = new StringBuilder();
        for (int i = 0; i < value.length(); )
        {
            int next = i + Character.charCount(value.codePointAt(i));
            String encoded = qEncode(value.substring(i, next).getBytes(charset));
            if (word.length() > 0 && word.length() + encoded.length() > limit)
            {
                append(result, prefix, word);
                word.setLength(0);
            }
            word.append(encoded);
            i = next;
        }
        if (word.length() > 0 || result.length() == 0)
            append(result, prefix, word);
        return result.toString();
    }

    private static void append(StringBuilder result, String prefix, StringBuilder word)
    {
        if (result.length() > 0)
            result.append(' ');
        result.append(prefix).append(word).append("?=");
    }

    // RFC 2047 4.2 and 5 (3): a space as '_', letters, digits and "!*+-/" as they are, others as =XX.
    private static String qEncode(byte[] bytes)
    {
        StringBuilder result = new StringBuilder();
        for (byte b : bytes)
        {
            int c = b & 0xFF;
            if (c == ' ')
                result.append('_');
            else if (c < 0x80 && (Character.isLetterOrDigit(c) || "!*+-/".indexOf(c) >= 0))
                result.append((char) c);
            else
                result.append('=').append(Character.toUpperCase(Character.forDigit(c >> 4, 16))).append(Character.toUpperCase(Character.forDigit(c & 0xF, 16)));
        }
        return result.toString();
    }
}
