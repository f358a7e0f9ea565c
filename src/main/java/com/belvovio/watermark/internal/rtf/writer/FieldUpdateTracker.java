package com.belvovio.watermark.internal.rtf.writer;

/**
 * A stretch of changes a field update makes to its document: at the end of the outermost one the
 * document's page layout, which no longer holds, is dropped, to be laid out again when asked for.
 */
final class FieldUpdateTracker {
    private final DocumentContext document;
    private int depth;

    FieldUpdateTracker(DocumentContext document) {
        this.document = document;
    }

    void beginUpdate() {
        depth++;
    }

    void endUpdate() {
        if (depth > 0 && --depth == 0 && document instanceof WordDocument) {
            ((WordDocument) document).clearPageLayout();
        }
    }
}
