/*
 * Adds two untyped values to TextColumn, a width and the space after it, each kept as its setter
 * gives it.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class ColumnInfo extends com.belvovio.watermark.internal.rtf.writer.TextColumn {
    private Object spaceAfterTwips;
    private Object widthTwips;

    public void setSpaceAfterTwips(Object value) {
        this.spaceAfterTwips = value;
    }

    public void setWidthTwips(Object value) {
        this.widthTwips = value;
    }
}
