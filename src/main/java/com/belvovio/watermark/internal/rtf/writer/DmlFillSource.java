package com.belvovio.watermark.internal.rtf.writer;

public class DmlFillSource {
    private Object dmlFill;

    public Object getDmlFill() {
        return dmlFill;
    }
}
