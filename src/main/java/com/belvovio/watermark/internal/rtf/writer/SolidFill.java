package com.belvovio.watermark.internal.rtf.writer;

public class SolidFill extends com.belvovio.watermark.internal.rtf.writer.FillBase {
    private int styleCode;

    public int getStyleCode() {
        return styleCode;
    }

    public void setStyleCode(int value) {
        this.styleCode = value;
    }
}
