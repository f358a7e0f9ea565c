package com.belvovio.watermark.internal.rtf.writer;

public class CellFormat3 {
    private Object background;
    private com.belvovio.watermark.internal.rtf.writer.BorderSet borderSet;
    private int columnsCount;
    private int fixedColumnCount;
    private int leftPadding;
    private int orientation;
    private int rightPadding;
    private com.belvovio.watermark.internal.rtf.writer.WidthType widthType;

    public Object getBackground() {
        return background;
    }

    public com.belvovio.watermark.internal.rtf.writer.BorderSet getBorderSet() {
        return borderSet;
    }

    public int getColumnsCount() {
        return columnsCount;
    }

    public int getFixedColumnCount() {
        return fixedColumnCount;
    }

    public int getLeftPadding() {
        return leftPadding;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getRightPadding() {
        return rightPadding;
    }

    public com.belvovio.watermark.internal.rtf.writer.WidthType getWidthType() {
        return widthType;
    }
}
