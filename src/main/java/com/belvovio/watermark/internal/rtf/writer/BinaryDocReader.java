package com.belvovio.watermark.internal.rtf.writer;

public class BinaryDocReader {
    public BinaryDocReader(com.belvovio.watermark.internal.util.StructuredStream p0, Object p1, com.belvovio.watermark.internal.rtf.writer.WordDocument p2, com.belvovio.watermark.internal.rtf.writer.LoadOptions p3) {
    }

    public com.belvovio.watermark.internal.rtf.writer.Document2 read() {
        return null;
    }
}
