package com.belvovio.watermark.internal.rtf.writer;

public class Font {
    private boolean allCaps;
    private boolean bidi;

    public boolean getAllCaps() {
        return allCaps;
    }

    public boolean getBidi() {
        return bidi;
    }
}
