package com.belvovio.watermark.internal.rtf.writer;

public class PointListParser {
    private Object segments;
    private Object vertices;
    private String string;

    public PointListParser(String string) {
        this.string = string;
    }

    public Object getSegments() {
        return segments;
    }

    public Object getVertices() {
        return vertices;
    }
}
