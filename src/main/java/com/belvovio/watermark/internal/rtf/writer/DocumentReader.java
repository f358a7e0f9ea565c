package com.belvovio.watermark.internal.rtf.writer;

public class DocumentReader {
    private com.belvovio.watermark.internal.util.StructuredStream stream;

    public com.belvovio.watermark.internal.util.StructuredStream getStream() {
        return stream;
    }
}
