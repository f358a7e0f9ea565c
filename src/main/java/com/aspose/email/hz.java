package com.aspose.email;

/**
 * Conversions between the plain-text and HTML bodies of a message: HTML to text through the JDK's
 * HTML parser (which decodes character references), text to HTML with the characters that HTML
 * reserves escaped and line breaks as {@code <br>}; and the check for a MacBinary header.
 */
final class hz
{
    private hz()
    {
    }

    /** The text of the HTML: its character data, a line break for each block and {@code <br>}. */
    static String d(String html, com.belvovio.watermark.internal.encoding.Encoding encoding)
    {
        final StringBuilder text = new StringBuilder();
        javax.swing.text.html.HTMLEditorKit.ParserCallback callback = new javax.swing.text.html.HTMLEditorKit.ParserCallback()
        {
            private int skip;

            @Override
            public void handleText(char[] data, int pos)
            {
                if (skip == 0)
                    text.append(data);
            }

            @Override
            public void handleStartTag(javax.swing.text.html.HTML.Tag tag, javax.swing.text.MutableAttributeSet attributes, int pos)
            {
                if (tag == javax.swing.text.html.HTML.Tag.SCRIPT || tag == javax.swing.text.html.HTML.Tag.STYLE)
                    skip++;
                else if (tag.breaksFlow() && text.length() > 0 && text.charAt(text.length() - 1) != '\n')
                    text.append("\r\n");
            }

            @Override
            public void handleEndTag(javax.swing.text.html.HTML.Tag tag, int pos)
            {
                if (tag == javax.swing.text.html.HTML.Tag.SCRIPT || tag == javax.swing.text.html.HTML.Tag.STYLE)
                    skip = Math.max(0, skip - 1);
                else if (tag.breaksFlow() && text.length() > 0 && text.charAt(text.length() - 1) != '\n')
                    text.append("\r\n");
            }

            @Override
            public void handleSimpleTag(javax.swing.text.html.HTML.Tag tag, javax.swing.text.MutableAttributeSet attributes, int pos)
            {
                if (tag == javax.swing.text.html.HTML.Tag.BR)
                    text.append("\r\n");
            }
        };
        try
        {
            new javax.swing.text.html.parser.ParserDelegator().parse(new java.io.StringReader(html), callback, true);
        }
        catch (java.io.IOException e)
        {
            throw new com.belvovio.watermark.internal.exceptions.IoException(e.getMessage(), e);
        }
        return text.toString().trim();
    }

    /**
     * The text as HTML: &amp;, &lt;, &gt; and &quot; escaped, line breaks as {@code <br>}, and the
     * characters that the encoding cannot write as numeric character references.
     */
    static String b(String text, com.belvovio.watermark.internal.encoding.Encoding encoding)
    {
        java.nio.charset.CharsetEncoder encoder = null;
        if (encoding != null)
        {
            try
            {
                encoder = com.belvovio.watermark.internal.encoding.Encoding.getJavaCharset(encoding).newEncoder();
            }
            catch (RuntimeException e)
            {
                encoder = null;
            }
        }
        StringBuilder html = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '&':
                    html.append("&amp;");
                    break;
                case '<':
                    html.append("&lt;");
                    break;
                case '>':
                    html.append("&gt;");
                    break;
                case '"':
                    html.append("&quot;");
                    break;
                case '\r':
                    if (i + 1 < text.length() && text.charAt(i + 1) == '\n')
                        i++;
                    html.append("<br>");
                    break;
                case '\n':
                    html.append("<br>");
                    break;
                default:
                    if (encoder != null && !Character.isSurrogate(c) && !encoder.canEncode(c))
                        html.append("&#").append((int) c).append(';');
                    else
                        html.append(c);
                    break;
            }
        }
        return html.toString();
    }

    /** The text as HTML, every character written as it is. */
    static String a(String text)
    {
        return b(text, null);
    }

    /** The text of the stream, read from its position in the encoding. */
    static String a(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, com.belvovio.watermark.internal.encoding.Encoding encoding)
    {
        com.belvovio.watermark.internal.io.MemoryStream content = gy.z(stream);
        return encoding.getString(content.toArray());
    }

    /**
     * Whether the 128 bytes are a MacBinary II header: bytes 0, 74 and 82 zero and a file name of
     * 1 to 63 characters.
     */
    static boolean a(byte[] header)
    {
        if (header == null || header.length < 128)
            return false;
        int nameLength = header[1] & 0xFF;
        return header[0] == 0 && header[74] == 0 && header[82] == 0 && nameLength >= 1 && nameLength <= 63;
    }
}
