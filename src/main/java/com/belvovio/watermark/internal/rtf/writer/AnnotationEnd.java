package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.system.DateTime;

/**
 * The start of the range the text moved to (w:moveToRangeStart; RTF 1.9.1 \mvtof).
 */
final class AnnotationEnd extends Annotation {
    AnnotationEnd(DocumentContext document, int id, String name, String author, DateTime date) {
        super(document, id, name, author, date);
    }

    @Override
    boolean isMoveFrom() {
        return false;
    }
}
