package com.belvovio.watermark.internal.rtf.writer;

/**
 * The result of a field that put content of another document in its result (INCLUDETEXT): the
 * nodes are in place, the result stays as it is.
 */
final class IncludedContentResult extends FieldUpdateResult {
    IncludedContentResult(FieldBase field) {
        super(field);
    }
}
