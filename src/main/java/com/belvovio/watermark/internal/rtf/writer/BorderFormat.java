package com.belvovio.watermark.internal.rtf.writer;

public class BorderFormat {
    private boolean inherited;

    public boolean isInherited() {
        return inherited;
    }
}
