package com.belvovio.watermark.internal.rtf.writer;

public class Relationships {
    private Object documentTargetId;

    public Object getDocumentTargetId() {
        return documentTargetId;
    }
}
