package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the document's theme in the RTF header; the header handler makes
 * it, which is all its callers show of it.
 */
final class RtfThemeHandler extends DestinationHandler {
    RtfThemeHandler(RangeContext context) {
        super(context);
    }
}
