package com.aspose.email;

/**
 * Finds a text in an HTML body as HTML compares names and attribute values of that kind: without
 * regard to case.
 */
final class HtmlMatcher
{
    private HtmlMatcher()
    {
    }

    static boolean matches(String html, String text)
    {
        return html != null && text != null
                && html.toLowerCase(java.util.Locale.ROOT).contains(text.toLowerCase(java.util.Locale.ROOT));
    }
}
