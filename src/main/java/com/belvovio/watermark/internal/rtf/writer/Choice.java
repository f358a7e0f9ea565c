package com.belvovio.watermark.internal.rtf.writer;

public class Choice {
    private com.belvovio.watermark.internal.rtf.writer.BlockElement fallback;

    public Object setFallback(com.belvovio.watermark.internal.rtf.writer.BlockElement value) {
        return null;
    }
}
