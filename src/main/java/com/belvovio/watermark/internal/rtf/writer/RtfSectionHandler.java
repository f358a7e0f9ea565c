package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the section that the RTF header ends with; the header handler makes it, which is all its
 * callers show of it.
 */
final class RtfSectionHandler extends DestinationHandler {
    RtfSectionHandler(RangeContext context) {
        super(context);
    }
}
