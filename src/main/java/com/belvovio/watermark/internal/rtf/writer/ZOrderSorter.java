package com.belvovio.watermark.internal.rtf.writer;

public class ZOrderSorter {
    public Object sort(java.util.ArrayList value) {
        return null;
    }
}
