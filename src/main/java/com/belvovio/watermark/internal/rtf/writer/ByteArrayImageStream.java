package com.belvovio.watermark.internal.rtf.writer;

public class ByteArrayImageStream extends com.belvovio.watermark.internal.rtf.writer.ShapeElement {
    private int nodeType;

    public ByteArrayImageStream(com.belvovio.watermark.internal.rtf.writer.DocumentContext p0) {
    }

    int acceptEnd(com.belvovio.watermark.internal.rtf.writer.DocumentVisitor value) throws Exception {
        return 0;
    }

    int acceptStart(com.belvovio.watermark.internal.rtf.writer.DocumentVisitor value) throws Exception {
        return 0;
    }

    int getNodeType() {
        return nodeType;
    }
}
