package com.belvovio.watermark.internal.rtf.writer;

public class ParagraphPropertyData {
    private Object data;

    public Object getData() {
        return data;
    }
}
