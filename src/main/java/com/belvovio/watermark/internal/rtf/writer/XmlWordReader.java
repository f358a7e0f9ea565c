package com.belvovio.watermark.internal.rtf.writer;

public class XmlWordReader {
    public Object read(com.belvovio.watermark.internal.io.DataStream dataStream, com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument) {
        return null;
    }
}
