package com.belvovio.watermark.internal.rtf.writer;

public class CellFormat3 {
    private Object background;
    private Object borderSet;
    private Object columnsCount;
    private Object fixedColumnCount;
    private Object leftPadding;
    private Object orientation;
    private Object rightPadding;
    private Object widthType;

    public static Object copyOf(com.belvovio.watermark.internal.rtf.writer.CellFormat3 value) {
        return null;
    }

    public Object getBackground() {
        return background;
    }

    public Object getBorderSet() {
        return borderSet;
    }

    public Object getColumnsCount() {
        return columnsCount;
    }

    public Object getFixedColumnCount() {
        return fixedColumnCount;
    }

    public Object getLeftPadding() {
        return leftPadding;
    }

    public Object getOrientation() {
        return orientation;
    }

    public Object getRightPadding() {
        return rightPadding;
    }

    public Object getWidthType() {
        return widthType;
    }
}
