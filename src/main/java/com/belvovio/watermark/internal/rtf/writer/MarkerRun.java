package com.belvovio.watermark.internal.rtf.writer;

public class MarkerRun extends com.belvovio.watermark.internal.rtf.writer.Span {
    private int kind;

    int getKind() throws Exception {
        return kind;
    }
}
