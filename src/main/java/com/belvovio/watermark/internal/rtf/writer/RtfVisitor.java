package com.belvovio.watermark.internal.rtf.writer;

public class RtfVisitor extends com.belvovio.watermark.internal.rtf.writer.DocumentVisitor {
    public int visitDocumentEnd(com.belvovio.watermark.internal.rtf.writer.WordDocument value) {
        return 0;
    }

    public int visitDocumentStart(com.belvovio.watermark.internal.rtf.writer.WordDocument value) {
        return 0;
    }
}
