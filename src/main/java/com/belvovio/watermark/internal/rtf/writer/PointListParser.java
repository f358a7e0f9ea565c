package com.belvovio.watermark.internal.rtf.writer;

public class PointListParser {
    private Object segments;
    private Object vertices;

    public PointListParser(String p0) {
    }

    public Object getSegments() {
        return segments;
    }

    public Object getVertices() {
        return vertices;
    }

    public static int parseValue(String value) {
        return 0;
    }
}
