package com.belvovio.watermark.internal.rtf.writer;

public class PointPacking {
    public static int getY(long value) {
        return 0;
    }
}
