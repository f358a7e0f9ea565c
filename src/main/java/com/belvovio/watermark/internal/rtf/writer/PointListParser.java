package com.belvovio.watermark.internal.rtf.writer;

public class PointListParser {
    private String string;

    public PointListParser(String string) {
        this.string = string;
    }

}
