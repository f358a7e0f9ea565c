package com.belvovio.watermark.internal.rtf.writer;

public class MarkerRun extends com.belvovio.watermark.internal.rtf.writer.Span {
    private int kind;

    com.belvovio.watermark.internal.rtf.writer.Span copyNode() throws Exception {
        return null;
    }

    int getKind() throws Exception {
        return kind;
    }
}
