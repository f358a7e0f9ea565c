package com.belvovio.watermark.internal.rtf.writer;

public class HyperlinkInfo {
    private Object address;
    private String screenTip;
    private String subAddress;
    private String target;

    public com.belvovio.watermark.internal.rtf.writer.HyperlinkInfo deepCopy() {
        return null;
    }

    public Object setAddress(Object value) {
        return null;
    }

    public Object setScreenTip(String value) {
        return null;
    }

    public Object setSubAddress(String value) {
        return null;
    }

    public Object setTarget(String value) {
        return null;
    }
}
