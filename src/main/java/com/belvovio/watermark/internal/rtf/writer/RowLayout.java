package com.belvovio.watermark.internal.rtf.writer;

public class RowLayout {
    public com.belvovio.watermark.internal.rtf.writer.CellPart element;
    private Iterable bookmarks;
    private Object borderBounds;
    private boolean borderContinued;
    private boolean borders;
    private Object bottomBorder;
    private com.belvovio.watermark.internal.util.RectangleList boundsList;
    private Object groupType;
    private Object leftBorder;
    private float lineHeight;
    private Object lineLeft;
    private float lineTop;
    private com.belvovio.watermark.internal.rtf.writer.RightBorder rightBorder;
    private com.belvovio.watermark.internal.rtf.writer.Separators separators;
    private com.belvovio.watermark.internal.rtf.writer.BorderBox shading;
    private Object topBorder;
    private long transform;

    public Iterable getBookmarks() {
        return bookmarks;
    }

    public Object getBorderBounds() {
        return borderBounds;
    }

    public Object getBottomBorder() {
        return bottomBorder;
    }

    public com.belvovio.watermark.internal.util.RectangleList getBoundsList() {
        return boundsList;
    }

    public Object getGroupType() {
        return groupType;
    }

    public Object getLeftBorder() {
        return leftBorder;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public Object getLineLeft() {
        return lineLeft;
    }

    public float getLineTop() {
        return lineTop;
    }

    public com.belvovio.watermark.internal.rtf.writer.RightBorder getRightBorder() {
        return rightBorder;
    }

    public com.belvovio.watermark.internal.rtf.writer.Separators getSeparators() {
        return separators;
    }

    public com.belvovio.watermark.internal.rtf.writer.BorderBox getShading() {
        return shading;
    }

    public Object getTopBorder() {
        return topBorder;
    }

    public long getTransform() {
        return transform;
    }

    public boolean hasBorders() {
        return borders;
    }

    public boolean isBorderContinued() {
        return borderContinued;
    }
}
