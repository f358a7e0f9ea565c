package com.belvovio.watermark.internal.rtf.writer;

public class HyphenLayout {
    private boolean visible;

    public boolean isVisible() {
        return visible;
    }
}
