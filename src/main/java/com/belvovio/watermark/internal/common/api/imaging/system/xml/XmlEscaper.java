package com.belvovio.watermark.internal.common.api.imaging.system.xml;

/** Escapes text for XML (XML 1.0, 2.4 and 3.1). */
public final class XmlEscaper {
    private XmlEscaper() {
    }

    /**
     * Replaces &amp;, &lt; and &gt; with their entity references, and for attribute values the
     * quotes as well. Null gives null.
     */
    public static String escape(String text, boolean attribute) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    builder.append("&amp;");
                    break;
                case '<':
                    builder.append("&lt;");
                    break;
                case '>':
                    builder.append("&gt;");
                    break;
                case '"':
                    builder.append(attribute ? "&quot;" : "\"");
                    break;
                case '\'':
                    builder.append(attribute ? "&apos;" : "'");
                    break;
                default:
                    builder.append(c);
            }
        }
        return builder.toString();
    }
}
