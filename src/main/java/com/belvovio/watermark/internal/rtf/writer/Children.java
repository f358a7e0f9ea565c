package com.belvovio.watermark.internal.rtf.writer;

public class Children {
    public Object insert(int intValue, com.belvovio.watermark.internal.util.PathNode pathNode) {
        return null;
    }
}
