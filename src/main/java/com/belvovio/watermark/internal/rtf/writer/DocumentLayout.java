package com.belvovio.watermark.internal.rtf.writer;

public class DocumentLayout {
    private int count;

    public DocumentLayout(com.belvovio.watermark.internal.rtf.writer.WordDocument p0) {
    }

    public static com.belvovio.watermark.internal.rtf.writer.DocumentLayout build(com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument, com.belvovio.watermark.internal.rtf.writer.RenderContext renderContext) {
        return null;
    }

    public int getCount() {
        return count;
    }

    public com.belvovio.watermark.internal.rtf.writer.PageElement getPage(int value) {
        return null;
    }
}
