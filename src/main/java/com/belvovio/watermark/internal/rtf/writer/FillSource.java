package com.belvovio.watermark.internal.rtf.writer;

public class FillSource {
    private com.belvovio.watermark.internal.rtf.writer.FillBase fill;

    public com.belvovio.watermark.internal.rtf.writer.FillBase getFill() {
        return fill;
    }
}
