package com.belvovio.watermark.internal.rtf.writer;

/**
 * The result of a field that was not updated: its result stays as it is.
 */
final class SkippedUpdateResult extends FieldUpdateResult {
    SkippedUpdateResult(FieldBase field) {
        super(field);
    }
}
