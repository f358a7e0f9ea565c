package com.belvovio.watermark.internal.rtf.writer;

public class ByteArrayImageStream extends com.belvovio.watermark.internal.rtf.writer.ShapeElement {
    private int nodeType;

    public ByteArrayImageStream(com.belvovio.watermark.internal.rtf.writer.DocumentContext p0) {
    }

    public boolean accept(com.belvovio.watermark.internal.rtf.writer.DocumentVisitor value) throws Exception {
        return false;
    }

    int acceptEnd(com.belvovio.watermark.internal.rtf.writer.DocumentVisitor value) throws Exception {
        return 0;
    }

    int acceptStart(com.belvovio.watermark.internal.rtf.writer.DocumentVisitor value) throws Exception {
        return 0;
    }

    public int getNodeType() {
        return nodeType;
    }
}
