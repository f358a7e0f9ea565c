package com.belvovio.watermark.internal.rtf.writer;

public class DocumentReader {
    private Object stream;

    public Object detectFormat(com.belvovio.watermark.internal.util.DataStream dataStream, Object object) {
        return null;
    }

    public Object getStream() {
        return stream;
    }

    public Object read(com.belvovio.watermark.internal.io.DataStream dataStream, Object object) {
        return null;
    }
}
