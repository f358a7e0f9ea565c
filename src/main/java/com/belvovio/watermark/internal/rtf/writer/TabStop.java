package com.belvovio.watermark.internal.rtf.writer;

public class TabStop {
    private int alignment;
    private Object position;
    private Object positionKey;
    private Object tabPosition;

    public TabStop(Object tabPosition, int p1, int p2) {
        this.tabPosition = tabPosition;
    }

    public TabStop(int p0, byte p1, int p2) {
    }

    public TabStop(short p0, int p1, int p2) {
    }

    public int getAlignment() {
        return alignment;
    }

    public Object getPosition() {
        return position;
    }

    public Object getPositionKey() {
        return positionKey;
    }

    public Object getTabPosition() {
        return tabPosition;
    }

    public Object setAlignment(int value) {
        return null;
    }
}
