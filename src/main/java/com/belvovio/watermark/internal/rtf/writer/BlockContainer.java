package com.belvovio.watermark.internal.rtf.writer;

public class BlockContainer {
    public Object accept(com.belvovio.watermark.internal.rtf.writer.PlainTextExporter value) {
        return null;
    }
}
