package com.belvovio.watermark.internal.rtf.writer;

public class StyledNode {
    private Object style;

    public Object getStyle() {
        return style;
    }
}
