package com.belvovio.watermark.internal.rtf.writer;

public class ColumnInfo extends com.belvovio.watermark.internal.rtf.writer.TextColumn {
    private Object spaceAfterTwips;
    private Object widthTwips;

    public Object setSpaceAfterTwips(Object value) {
        return null;
    }

    public Object setWidthTwips(Object value) {
        return null;
    }
}
