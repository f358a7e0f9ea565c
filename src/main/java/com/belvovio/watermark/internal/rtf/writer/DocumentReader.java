package com.belvovio.watermark.internal.rtf.writer;

public class DocumentReader {
    private com.belvovio.watermark.internal.util.StructuredStream stream;

    public com.belvovio.watermark.internal.rtf.writer.Document2 detect(com.belvovio.watermark.internal.io.DataStream dataStream, Object object) {
        return null;
    }

    public com.belvovio.watermark.internal.rtf.writer.DetectFormat detectFormat(com.belvovio.watermark.internal.io.DataStream dataStream, Object object) {
        return null;
    }

    public com.belvovio.watermark.internal.util.StructuredStream getStream() {
        return stream;
    }

    public com.belvovio.watermark.internal.rtf.writer.Document2 read(com.belvovio.watermark.internal.io.DataStream dataStream, Object object) {
        return null;
    }
}
