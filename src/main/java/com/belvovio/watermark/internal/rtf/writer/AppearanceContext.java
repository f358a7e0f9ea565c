package com.belvovio.watermark.internal.rtf.writer;

public class AppearanceContext extends com.belvovio.watermark.internal.rtf.writer.BlockElement {
    private int nodeType;
    private com.belvovio.watermark.internal.rtf.writer.Section section;
    private com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext;
    private com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument;

    public AppearanceContext(com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext) {
        this.documentContext = documentContext;
    }

    public AppearanceContext(com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument) {
        this.wordDocument = wordDocument;
    }

    public int getNodeType() {
        return nodeType;
    }

    public com.belvovio.watermark.internal.rtf.writer.Section getSection() {
        return section;
    }
}
