package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the structure handler's destination 105 as the structure handler reads content.
 */
final class PropertyGroupHandler extends RtfStructureHandler {
    PropertyGroupHandler(RangeContext context) {
        super(context);
    }
}
