package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the information group (RTF 1.9.1 \info), the structure handler's destination 44, as the
 * structure handler reads content.
 */
final class InfoGroupHandler extends RtfStructureHandler {
    InfoGroupHandler(RangeContext context) {
        super(context);
    }
}
