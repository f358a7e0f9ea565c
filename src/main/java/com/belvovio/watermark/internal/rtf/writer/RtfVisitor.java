package com.belvovio.watermark.internal.rtf.writer;

public class RtfVisitor {
    public Object visitDocumentEnd(com.belvovio.watermark.internal.rtf.writer.WordDocument value) {
        return null;
    }

    public Object visitDocumentStart(com.belvovio.watermark.internal.rtf.writer.WordDocument value) {
        return null;
    }
}
