package com.belvovio.watermark.internal.rtf.writer;

public class HandleRange {
    public HandleRange(int p0, int p1) {
    }

}
