package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads a table of the RTF header that the header handler hands to it; the header handler makes
 * it, which is all its callers show of it.
 */
final class RtfTableHandler extends DestinationHandler {
    RtfTableHandler(RangeContext context) {
        super(context);
    }
}
