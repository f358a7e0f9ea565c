package com.belvovio.watermark.internal.rtf.writer;

public class PathSegment {
    public PathSegment(int p0, int p1) {
    }

}
