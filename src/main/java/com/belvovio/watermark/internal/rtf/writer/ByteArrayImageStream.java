package com.belvovio.watermark.internal.rtf.writer;

public class ByteArrayImageStream extends com.belvovio.watermark.internal.rtf.writer.ShapeElement {
    private com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext;

    public ByteArrayImageStream(com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext) {
        this.documentContext = documentContext;
    }

}
