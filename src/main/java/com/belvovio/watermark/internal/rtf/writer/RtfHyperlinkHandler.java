package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads a hyperlink group of the RTF header; the header handler makes it, which
 * is all its callers show of it.
 */
final class RtfHyperlinkHandler extends DestinationHandler {
    RtfHyperlinkHandler(RangeContext context) {
        super(context);
    }
}
