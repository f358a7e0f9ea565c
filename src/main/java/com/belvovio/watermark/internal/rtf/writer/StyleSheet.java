package com.belvovio.watermark.internal.rtf.writer;

public class StyleSheet {
    public Object cloneStyles() {
        return null;
    }
}
