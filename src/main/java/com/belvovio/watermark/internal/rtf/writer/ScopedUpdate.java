package com.belvovio.watermark.internal.rtf.writer;

/**
 * A stretch of changes the document does not track as revisions (the builder's own moves of
 * nodes, a field update, a layout pass): made, it enters the document's revision scope; disposed,
 * it leaves it. Scopes nest; each must be disposed once.
 */
public class ScopedUpdate {
    private com.belvovio.watermark.internal.rtf.writer.DocumentContext wordDocument;

    public ScopedUpdate(com.belvovio.watermark.internal.rtf.writer.DocumentContext wordDocument) {
        this.wordDocument = wordDocument;
        wordDocument.enterRevisionScope();
    }

    public void dispose() {
        if (wordDocument != null) {
            wordDocument.exitRevisionScope();
            wordDocument = null;
        }
    }
}
