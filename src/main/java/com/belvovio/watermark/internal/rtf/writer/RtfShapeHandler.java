package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads a shape group of the RTF header; the header handler makes it, which is all its callers
 * show of it.
 */
final class RtfShapeHandler extends DestinationHandler {
    RtfShapeHandler(RangeContext context) {
        super(context);
    }
}
