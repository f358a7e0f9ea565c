package com.belvovio.watermark.internal.rtf.writer;

public class DmlFillSource {
    private com.belvovio.watermark.internal.rtf.writer.DmlFill dmlFill;

    public com.belvovio.watermark.internal.rtf.writer.DmlFill getDmlFill() {
        return dmlFill;
    }
}
