package com.belvovio.watermark.internal.rtf.writer;

public class DocumentLayout {
    private Object count;

    public static Object build(com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument, com.belvovio.watermark.internal.rtf.writer.RenderContext renderContext) {
        return null;
    }

    public Object getCount() {
        return count;
    }

    public Object getPage(int value) {
        return null;
    }
}
