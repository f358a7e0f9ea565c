package com.belvovio.watermark.internal.rtf.writer;

/**
 * The end of the range the text moved from (w:moveFromRangeEnd; RTF 1.9.1 \mvfml).
 */
final class AnnotationRefStart extends AnnotationRef {
    AnnotationRefStart(DocumentContext document, int id) {
        super(document, id);
    }

    @Override
    boolean isMoveFrom() {
        return true;
    }
}
