package com.belvovio.watermark.internal.pdf.internal.p806;

/**
 * Text for XHTML markup.
 */
public final class XhtmlUtils {
    private XhtmlUtils() {
    }

    /**
     * The text with the characters markup gives a meaning to escaped (XML 1.0, 2.4): &amp; &lt;
     * &gt;, so it reads as literal character data.
     */
    public static String escapeText(String text) {
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    result.append("&amp;");
                    break;
                case '<':
                    result.append("&lt;");
                    break;
                case '>':
                    result.append("&gt;");
                    break;
                default:
                    result.append(c);
            }
        }
        return result.toString();
    }
}
