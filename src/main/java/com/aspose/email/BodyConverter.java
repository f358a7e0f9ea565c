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
}
