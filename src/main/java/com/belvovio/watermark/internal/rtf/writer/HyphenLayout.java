package com.belvovio.watermark.internal.rtf.writer;

public class HyphenLayout {
    private Object visible;

    public Object isVisible() {
        return visible;
    }
}
