package com.belvovio.watermark.internal.rtf.writer;

public class OdfContext {
    private com.belvovio.watermark.internal.io.DataStream dataStream;
    private com.belvovio.watermark.internal.rtf.writer.DefaultStyle defaultStyle;
    private com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument;

    public OdfContext(com.belvovio.watermark.internal.io.DataStream dataStream, com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument, com.belvovio.watermark.internal.rtf.writer.DefaultStyle defaultStyle) {
        this.dataStream = dataStream;
        this.wordDocument = wordDocument;
        this.defaultStyle = defaultStyle;
    }

}
