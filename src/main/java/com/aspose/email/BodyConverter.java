package com.aspose.email;

/**
 * Bodies of Outlook messages between HTML, plain text and RTF: HTML and plain text encapsulated
 * in RTF (MS-OXRTFEX 2.1.3.1, \fromhtml1 and \fromtext), and the text of an HTML body.
 */
final class BodyConverter
{
    private static final String fontTable = "\\deff0{\\fonttbl{\\f0\\fswiss\\fcharset0 Arial;}}";

    private BodyConverter()
    {
    }

    /** The HTML encapsulated in RTF (MS-OXRTFEX 2.1.3.1): tags as \htmltag destinations, text as RTF text. */
    static String toRtf(String html)
    {
        return htmlToRtf(html);
    }

    /** The HTML encapsulated in RTF (MS-OXRTFEX 2.1.3.1): tags as \htmltag destinations, text as RTF text. */
    static String htmlToRtf(String html)
    {
        StringBuilder rtf = new StringBuilder("{\\rtf1\\ansi\\ansicpg1252\\fromhtml1 ").append(fontTable).append("\\uc1 ");
        if (html != null)
        {
            int i = 0;
            while (i < html.length())
            {
                int tagStart = html.indexOf('<', i);
                int textEnd = tagStart < 0 ? html.length() : tagStart;
                appendText(rtf, html.substring(i, textEnd));
                if (tagStart < 0)
                {
                    break;
                }
                int tagEnd = html.indexOf('>', tagStart);
                tagEnd = tagEnd < 0 ? html.length() : tagEnd + 1;
                rtf.append("{\\*\\htmltag0 ");
                appendText(rtf, html.substring(tagStart, tagEnd));
                rtf.append('}');
                i = tagEnd;
            }
        }
        return rtf.append('}').toString();
    }

    /** The text encapsulated in RTF (MS-OXRTFEX 2.1.3.1, \fromtext): each line a paragraph. */
    static String textToRtf(String text)
    {
        StringBuilder rtf = new StringBuilder("{\\rtf1\\ansi\\ansicpg1252\\fromtext ").append(fontTable).append("\\uc1\\f0\\fs20 ");
        appendText(rtf, text);
        return rtf.append('}').toString();
    }

    /**
     * The text of an HTML body: the content of script and style elements dropped, line breaks
     * for br and at the end of paragraphs, divisions, rows, list items and headings, the other
     * tags dropped, character references decoded.
     */
    static String htmlToText(String html, com.belvovio.watermark.internal.encoding.Encoding encoding)
    {
        if (html == null)
        {
            return null;
        }
        String text = html.replaceAll("(?is)<(script|style)\\b.*?</\\1\\s*>", "");
        text = text.replaceAll("(?is)<!--.*?-->", "");
        text = text.replaceAll("[\\r\\n]+", " ");
        text = text.replaceAll("(?i)<br\\b[^>]*>", "\r\n");
        text = text.replaceAll("(?i)</(p|div|tr|li|h[1-6])\\s*>", "\r\n");
        text = text.replaceAll("(?s)<[^>]*>", "");
        return MarkupCodec.unescape(text).trim();
    }

    // RTF text: \, { and } escaped, a line feed as \par, other characters past 7 bits as a Unicode control word
    private static void appendText(StringBuilder rtf, String text)
    {
        if (text == null)
        {
            return;
        }
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '\\':
                case '{':
                case '}':
                    rtf.append('\\').append(c);
                    break;
                case '\r':
                    break;
                case '\n':
                    rtf.append("\\par\r\n");
                    break;
                case '\t':
                    rtf.append("\\tab ");
                    break;
                default:
                    if (c < 0x80)
                    {
                        rtf.append(c);
                    }
                    else
                    {
                        rtf.append("\\u").append((int) (short) c).append('?');
                    }
                    break;
            }
        }
    }

    /** RTF destinations whose text is no part of the encapsulated HTML (RTF 1.9.1 tables and info). */
    private static final java.util.Set<String> tableDestinations = new java.util.HashSet<String>(java.util.Arrays.asList(
            "fonttbl", "colortbl", "stylesheet", "info", "pict", "header", "footer", "listtable", "listoverridetable"));

    /**
     * The HTML encapsulated in RTF (MS-OXRTFEX 2.4, \fromhtml1): the text of the \*\htmltag and
     * \*\mhtmltag destinations, and the text outside them that \htmlrtf does not mark as RTF only;
     * \par and \line give a line break, \tab a tab, \'hh a byte in the \ansicpg code page, \\uN a
     * character (its \\uc fallback skipped); other destinations are passed over.
     */
    static String rtfToHtml(byte[] rtf, int defaultCodePage)
    {
        StringBuilder html = new StringBuilder();
        java.io.ByteArrayOutputStream pending = new java.io.ByteArrayOutputStream();
        java.util.ArrayDeque<int[]> groups = new java.util.ArrayDeque<int[]>();
        // group state: skipped, suppressed (\htmlrtf), in a tag destination, the uc count
        int skipped = 0;
        int suppressed = 0;
        int inTag = 0;
        int unicodeSkip = 1;
        int toSkip = 0;
        int codePage = defaultCodePage;
        boolean destinationPending = false;
        int i = 0;
        while (i < rtf.length)
        {
            int b = rtf[i] & 0xFF;
            if (b == '{' || b == '}')
            {
                flush(pending, html, codePage);
                if (b == '{')
                {
                    groups.push(new int[] {skipped, suppressed, inTag, unicodeSkip});
                }
                else if (!groups.isEmpty())
                {
                    int[] state = groups.pop();
                    skipped = state[0];
                    suppressed = state[1];
                    inTag = state[2];
                    unicodeSkip = state[3];
                }
                destinationPending = false;
                toSkip = 0;
                i++;
                continue;
            }
            boolean writes = skipped == 0 && (inTag != 0 || suppressed == 0);
            if (b == '\r' || b == '\n')
            {
                i++;
                continue;
            }
            if (b != '\\')
            {
                if (toSkip > 0)
                {
                    toSkip--;
                }
                else if (writes)
                {
                    pending.write(b);
                }
                destinationPending = false;
                i++;
                continue;
            }
            i++;
            if (i >= rtf.length)
            {
                break;
            }
            int c = rtf[i] & 0xFF;
            if (c == '\'')
            {
                int value = i + 2 < rtf.length ? Character.digit(rtf[i + 1], 16) * 16 + Character.digit(rtf[i + 2], 16) : -1;
                i += 3;
                if (toSkip > 0)
                {
                    toSkip--;
                }
                else if (writes && value >= 0)
                {
                    pending.write(value);
                }
                continue;
            }
            if (!Character.isLetter(c))
            {
                i++;
                if (c == '*')
                {
                    destinationPending = true;
                }
                else if (writes && (c == '\\' || c == '{' || c == '}'))
                {
                    flush(pending, html, codePage);
                    html.append((char) c);
                }
                continue;
            }
            int start = i;
            while (i < rtf.length && Character.isLetter(rtf[i] & 0xFF))
            {
                i++;
            }
            String word = new String(rtf, start, i - start, java.nio.charset.StandardCharsets.US_ASCII);
            int numberStart = i;
            if (i < rtf.length && (rtf[i] == '-' || Character.isDigit(rtf[i])))
            {
                i++;
                while (i < rtf.length && Character.isDigit(rtf[i]))
                {
                    i++;
                }
            }
            boolean hasParameter = i > numberStart;
            int parameter = hasParameter ? Integer.parseInt(new String(rtf, numberStart, i - numberStart, java.nio.charset.StandardCharsets.US_ASCII)) : 0;
            if (i < rtf.length && rtf[i] == ' ')
            {
                i++;
            }
            if (destinationPending)
            {
                destinationPending = false;
                if (word.equals("htmltag") || word.equals("mhtmltag"))
                {
                    inTag = 1;
                }
                else
                {
                    skipped = 1;
                }
                continue;
            }
            if (tableDestinations.contains(word))
            {
                skipped = 1;
                continue;
            }
            switch (word)
            {
                case "ansicpg":
                    codePage = parameter;
                    break;
                case "uc":
                    unicodeSkip = parameter;
                    break;
                case "htmlrtf":
                    suppressed = hasParameter && parameter == 0 ? 0 : 1;
                    break;
                case "u":
                    if (writes)
                    {
                        flush(pending, html, codePage);
                        html.append((char) (parameter < 0 ? parameter + 65536 : parameter));
                    }
                    toSkip = unicodeSkip;
                    break;
                case "par":
                case "line":
                    if (writes)
                    {
                        flush(pending, html, codePage);
                        html.append("\r\n");
                    }
                    break;
                case "tab":
                    if (writes)
                    {
                        flush(pending, html, codePage);
                        html.append('\t');
                    }
                    break;
                default:
                    break;
            }
        }
        flush(pending, html, codePage);
        return html.toString();
    }

    private static void flush(java.io.ByteArrayOutputStream pending, StringBuilder text, int codePage)
    {
        if (pending.size() == 0)
        {
            return;
        }
        text.append(com.belvovio.watermark.internal.encoding.Encoding.getEncoding(codePage).getString(pending.toByteArray()));
        pending.reset();
    }
}
