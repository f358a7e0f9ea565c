package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads a field group (RTF 1.9.1 \field), the structure handler's destination 41, as the
 * structure handler reads content.
 */
final class FormattingGroupHandler extends RtfStructureHandler {
    FormattingGroupHandler(RangeContext context) {
        super(context);
    }
}
