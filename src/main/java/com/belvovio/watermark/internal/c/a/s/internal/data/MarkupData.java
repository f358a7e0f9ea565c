package com.belvovio.watermark.internal.c.a.s.internal.data;

/**
 * The values of a number format element of a workbook's styles (x:numFmt, ECMA-376 Part 1,
 * 18.8.30): its format code, read and written as the name, and its id (numFmtId).
 */
public class MarkupData {
    private String name;
    private long timestamp;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long value) {
        timestamp = value;
    }
}
