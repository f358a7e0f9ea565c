package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.system.DateTime;

/**
 * The start of the range the text moved from (w:moveFromRangeStart; RTF 1.9.1 \mvfmf).
 */
final class AnnotationStart extends Annotation {
    AnnotationStart(DocumentContext document, int id, String name, String author, DateTime date) {
        super(document, id, name, author, date);
    }

    @Override
    boolean isMoveFrom() {
        return true;
    }
}
