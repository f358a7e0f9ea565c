package com.belvovio.watermark.internal.rtf.writer;

public class Interval {
    private int end;
    private int start;

    public Interval(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }
}
