package com.belvovio.watermark.internal.rtf.writer;

public class Cell extends com.belvovio.watermark.internal.rtf.writer.CellPart {
    private int bottomPadding;
    private com.belvovio.watermark.internal.rtf.writer.ContainerBox containerBox;
    private boolean first;
    private Object firstPart;
    private boolean following;
    private int height;
    private boolean last;
    private int offsetY;
    private com.belvovio.watermark.internal.rtf.writer.OriginElement originElement;
    private com.belvovio.watermark.internal.rtf.writer.LayoutElement parentNode;
    private Object rendering;
    private boolean repeated;
    private int rightPadding;
    private Object row;
    private int topPadding;
    private boolean visible;

    public int getBottomPadding() {
        return bottomPadding;
    }

    public com.belvovio.watermark.internal.rtf.writer.ContainerBox getContainerBox() {
        return containerBox;
    }

    public Object getFirstPart() {
        return firstPart;
    }

    public int getHeight() {
        return height;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public com.belvovio.watermark.internal.rtf.writer.OriginElement getOriginElement() {
        return originElement;
    }

    public com.belvovio.watermark.internal.rtf.writer.LayoutElement getParentNode() {
        return parentNode;
    }

    public Object getRendering() {
        return rendering;
    }

    public int getRightPadding() {
        return rightPadding;
    }

    public Object getRow() {
        return row;
    }

    public int getTopPadding() {
        return topPadding;
    }

    public boolean hasFollowing() {
        return following;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }

    public boolean isRepeated() {
        return repeated;
    }

    public boolean isVisible() {
        return visible;
    }
}
