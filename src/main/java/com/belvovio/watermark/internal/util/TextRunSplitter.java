package com.belvovio.watermark.internal.util;

public class TextRunSplitter {
    public TextRunSplitter(String p0, int p1, Object p2) {
    }

    public com.belvovio.watermark.internal.util.Split split(boolean value) {
        return null;
    }
}
