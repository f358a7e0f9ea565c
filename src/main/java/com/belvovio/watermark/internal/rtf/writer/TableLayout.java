package com.belvovio.watermark.internal.rtf.writer;

public class TableLayout {
    private Object nestingLevel;

    public void setNestingLevel(Object value) {
        this.nestingLevel = value;
    }
}
