package com.belvovio.watermark.internal.rtf.writer;

public class HyperlinkInfo implements Cloneable {
    private Object address;
    private String screenTip;
    private String subAddress;
    private String target;

    public void setAddress(Object value) {
        this.address = value;
    }

    public void setScreenTip(String value) {
        this.screenTip = value;
    }

    public void setSubAddress(String value) {
        this.subAddress = value;
    }

    public void setTarget(String value) {
        this.target = value;
    }

    /**
     * A copy that shares no changeable part with this one.
     */
    HyperlinkInfo deepCopy() {
        try {
            return (HyperlinkInfo) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
