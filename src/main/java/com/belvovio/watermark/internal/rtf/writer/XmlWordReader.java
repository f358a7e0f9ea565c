package com.belvovio.watermark.internal.rtf.writer;

public class XmlWordReader {
    public XmlWordReader(com.belvovio.watermark.internal.rtf.writer.HtmlStyleSheet p0) {
    }

    public com.belvovio.watermark.internal.rtf.writer.Document2 read(com.belvovio.watermark.internal.io.DataStream dataStream, com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument) {
        return null;
    }
}
