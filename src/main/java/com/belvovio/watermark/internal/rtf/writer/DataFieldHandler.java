package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the structure handler's destination 235 as the structure handler reads content.
 */
final class DataFieldHandler extends RtfStructureHandler {
    DataFieldHandler(RangeContext context) {
        super(context);
    }
}
