package com.belvovio.watermark.internal.rtf.writer;

public class Container extends com.belvovio.watermark.internal.rtf.writer.LayoutNode2 {
    private boolean leading;
    private int nodeType;
    private int type;
    private int width;
    private int x;

    public int getNodeType() {
        return nodeType;
    }

    public int getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }

    public boolean isLeading() {
        return leading;
    }
}
