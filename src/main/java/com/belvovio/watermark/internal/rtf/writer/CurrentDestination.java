package com.belvovio.watermark.internal.rtf.writer;

public class CurrentDestination {
    private int type;

    public int getType() {
        return type;
    }
}
