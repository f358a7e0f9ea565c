package com.belvovio.watermark.internal.rtf.writer;

public class RowLayout {
    public Object element;
    private Object bookmarks;
    private Object borderBounds;
    private Object borderContinued;
    private Object borders;
    private Object bottomBorder;
    private Object boundsList;
    private Object groupType;
    private Object leftBorder;
    private Object lineHeight;
    private Object lineLeft;
    private Object lineTop;
    private Object rightBorder;
    private Object separators;
    private Object shading;
    private Object topBorder;
    private Object transform;

    public Object getBookmarks() {
        return bookmarks;
    }

    public Object getBorderBounds() {
        return borderBounds;
    }

    public Object getBottomBorder() {
        return bottomBorder;
    }

    public Object getBoundsList() {
        return boundsList;
    }

    public Object getGroupType() {
        return groupType;
    }

    public Object getLeftBorder() {
        return leftBorder;
    }

    public Object getLineHeight() {
        return lineHeight;
    }

    public Object getLineLeft() {
        return lineLeft;
    }

    public Object getLineTop() {
        return lineTop;
    }

    public Object getRightBorder() {
        return rightBorder;
    }

    public Object getSeparators() {
        return separators;
    }

    public Object getShading() {
        return shading;
    }

    public Object getTopBorder() {
        return topBorder;
    }

    public Object getTransform() {
        return transform;
    }

    public Object hasBorders() {
        return borders;
    }

    public Object isBorderContinued() {
        return borderContinued;
    }
}
