package com.belvovio.watermark.internal.rtf.writer;

public class Protection {
    private int type;

    public int getType() {
        return type;
    }
}
