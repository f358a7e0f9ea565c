/*
 * Escapes the text once, in the constructor, and stores it in content, which is written out as raw
 * markup. The escaping is what keeps the characters from being read as tags.
 */
package com.belvovio.watermark.internal.c.a.s.internal.svgtext;


/**
 * The characters of a text element, written as escaped character data.
 */
public class SvgTextNode extends SvgRawContent {
    public SvgTextNode(String text) {
        // A null text gives empty content.
        this.content = escape(text == null ? "" : text);
    }

    private static String escape(String text) {
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only &, < and > are replaced, so a<b&c becomes a&lt;b&amp;c; quotes are left as they
            // are.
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
                    break;
            }
        }
        return result.toString();
    }
}
