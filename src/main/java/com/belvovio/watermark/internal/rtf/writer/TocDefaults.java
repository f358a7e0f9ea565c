package com.belvovio.watermark.internal.rtf.writer;

/**
 * The table of contents a document gets by default: headings 1 to 3 and the outline levels
 * (TOC \o "1-3" \h \z and the switch u).
 */
final class TocDefaults {
    static final TocOptions defaultOptions = TocOptions.parse("TOC \\o \"1-3\" \\h \\z \\u");

    private TocDefaults() {
    }
}
