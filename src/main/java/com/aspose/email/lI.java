package com.aspose.email;

/**
 * An HTML page that markup is put into at the start of its body (HTML 4.01 7.5.1): after the
 * body's start tag, else after the head's end tag, else at the start of the page.
 */
class lI
{
    private String html = "";

    /** Sets the page. */
    void a(String value)
    {
        html = value == null ? "" : value;
    }

    /** The page with the markup at the start of its body. */
    String b(String markup)
    {
        String lower = html.toLowerCase(java.util.Locale.ROOT);
        int position = tagEnd(lower, "<body");
        if (position < 0)
        {
            int headEnd = lower.indexOf("</head>");
            position = headEnd < 0 ? 0 : headEnd + "</head>".length();
        }
        return html.substring(0, position) + markup + html.substring(position);
    }

    private static int tagEnd(String lower, String tag)
    {
        int start = lower.indexOf(tag);
        while (start >= 0)
        {
            int next = start + tag.length();
            if (next < lower.length() && (lower.charAt(next) == '>' || Character.isWhitespace(lower.charAt(next))))
            {
                int end = lower.indexOf('>', next);
                return end < 0 ? -1 : end + 1;
            }
            start = lower.indexOf(tag, next);
        }
        return -1;
    }
}
