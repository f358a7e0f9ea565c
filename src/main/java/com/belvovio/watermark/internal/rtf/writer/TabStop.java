package com.belvovio.watermark.internal.rtf.writer;

public class TabStop {
    private int alignment;
    private Object tabPosition;
    private byte byteValue;
    private int intValue;
    private int intValue2;
    private short shortValue;

    public TabStop(Object tabPosition, int intValue, int intValue2) {
        this.tabPosition = tabPosition;
        this.intValue = intValue;
        this.intValue2 = intValue2;
    }

    public TabStop(int intValue, byte byteValue, int intValue2) {
        this.intValue = intValue;
        this.byteValue = byteValue;
        this.intValue2 = intValue2;
    }

    public TabStop(short shortValue, int intValue, int intValue2) {
        this.shortValue = shortValue;
        this.intValue = intValue;
        this.intValue2 = intValue2;
    }

    public int getAlignment() {
        return alignment;
    }

    public Object getTabPosition() {
        return tabPosition;
    }

    public void setAlignment(int value) {
        this.alignment = value;
    }
}
