package com.belvovio.watermark.internal.diagram.connector;

/**
 * A piece of HTML made for an export: its markup.
 */
final class HtmlFragment {
    private final String html;

    HtmlFragment(String html) {
        this.html = html;
    }

    String getHtml() {
        return html;
    }
}
