package com.belvovio.watermark.internal.rtf.writer;

public class Metrics {
    private Object charsetCode;
    private String familyName;
    private int spaceWidth;

    public Object getCharsetCode() {
        return charsetCode;
    }

    public String getFamilyName() {
        return familyName;
    }

    public int getSpaceWidth() {
        return spaceWidth;
    }
}
