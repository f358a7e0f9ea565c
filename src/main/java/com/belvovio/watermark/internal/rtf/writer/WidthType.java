package com.belvovio.watermark.internal.rtf.writer;

public class WidthType {
    private boolean auto;

    public boolean isAuto() {
        return auto;
    }
}
