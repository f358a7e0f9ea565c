package com.belvovio.watermark.internal.rtf.writer;

public class PageSetup {
    private double textWidth;

    public double getTextWidth() {
        return textWidth;
    }
}
