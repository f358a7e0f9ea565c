package com.belvovio.watermark.internal.rtf.writer;

public class ParagraphFormat {
    private Object suppressLineNumbers;

    public Object deepCopy() {
        return null;
    }

    public Object isSuppressLineNumbers() {
        return suppressLineNumbers;
    }
}
