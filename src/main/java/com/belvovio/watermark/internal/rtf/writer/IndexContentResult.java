package com.belvovio.watermark.internal.rtf.writer;

/**
 * The result of an INDEX field: the index paragraphs are written in its result.
 */
final class IndexContentResult extends FieldUpdateResult {
    IndexContentResult(FieldBase field) {
        super(field);
    }
}
