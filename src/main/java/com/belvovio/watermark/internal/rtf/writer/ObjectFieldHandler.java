package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the structure handler's destinations 255 to 257 as the structure handler reads content.
 */
final class ObjectFieldHandler extends RtfStructureHandler {
    ObjectFieldHandler(RangeContext context) {
        super(context);
    }
}
