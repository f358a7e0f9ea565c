package com.belvovio.watermark.internal.rtf.writer;

public class StyleIdMap {
    public int get(Object value) {
        return 0;
    }
}
