package com.belvovio.watermark.internal.rtf.writer;

/**
 * The end of the range the text moved to (w:moveToRangeEnd; RTF 1.9.1 \mvtol).
 */
final class AnnotationRefEnd extends AnnotationRef {
    AnnotationRefEnd(DocumentContext document, int id) {
        super(document, id);
    }

    @Override
    boolean isMoveFrom() {
        return false;
    }
}
