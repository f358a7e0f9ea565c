package com.belvovio.watermark.internal.util;

public class OutlineEntry {
    public OutlineEntry(Object p0, Object p1, String p2) {
    }

}
