package com.belvovio.watermark.internal.rtf.writer;

public class SubDocument extends com.belvovio.watermark.internal.rtf.writer.RtfNode {
    private com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext;
    private Object object;

    public SubDocument(com.belvovio.watermark.internal.rtf.writer.DocumentContext documentContext, Object object) {
        this.documentContext = documentContext;
        this.object = object;
    }

}
