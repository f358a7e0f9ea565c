package com.belvovio.watermark.internal.rtf.writer;

public class OdfContext {
    public OdfContext(com.belvovio.watermark.internal.io.DataStream p0, com.belvovio.watermark.internal.rtf.writer.WordDocument p1, com.belvovio.watermark.internal.rtf.writer.DefaultStyle p2) {
    }

}
