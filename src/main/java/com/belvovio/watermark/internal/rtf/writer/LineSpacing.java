package com.belvovio.watermark.internal.rtf.writer;

public class LineSpacing {
    private int rule;

    public int getRule() {
        return rule;
    }
}
