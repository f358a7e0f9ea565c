package com.belvovio.watermark.internal.rtf.writer;

public class Cell {
    private Object bottomPadding;
    private Object containerBox;
    private boolean first;
    private Object firstPart;
    private Object following;
    private Object height;
    private boolean last;
    private Object offsetY;
    private Object originElement;
    private Object parentNode;
    private Object repeated;
    private Object rightPadding;
    private Object row;
    private Object topPadding;
    private int x;
    private int y;

    public Object collectParts(com.belvovio.watermark.internal.rtf.writer.LayoutElement layoutElement, com.belvovio.watermark.internal.rtf.writer.LayoutElement layoutElement1) {
        return null;
    }

    public Object getBottomPadding() {
        return bottomPadding;
    }

    public Object getContainerBox() {
        return containerBox;
    }

    public Object getFirstPart() {
        return firstPart;
    }

    public Object getHeight() {
        return height;
    }

    public Object getOffsetY() {
        return offsetY;
    }

    public Object getOriginElement() {
        return originElement;
    }

    public Object getParentNode() {
        return parentNode;
    }

    public Object getRightPadding() {
        return rightPadding;
    }

    public Object getRow() {
        return row;
    }

    public Object getTopPadding() {
        return topPadding;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public Object hasFollowing() {
        return following;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }

    public Object isRepeated() {
        return repeated;
    }
}
