package com.belvovio.watermark.internal.rtf.writer;

public class LoadOptions {
    private Object defaultStyle;
    private int loadFormat;

    public int getLoadFormat() {
        return loadFormat;
    }

    public void setDefaultStyle(Object value) {
        this.defaultStyle = value;
    }

    public void setLoadFormat(int value) {
        this.loadFormat = value;
    }
}
