/*
 * A block element built over either a document context or a Word document; each constructor sets
 * only its own field and leaves the other null.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class AppearanceContext extends com.belvovio.watermark.internal.rtf.writer.BlockElement {
    /**
     * Null when built from a Word document.
     */
    private com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext;
    private com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument;

    public AppearanceContext(com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext) {
        this.documentContext = documentContext;
    }

    public AppearanceContext(com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument) {
        this.wordDocument = wordDocument;
    }

}
