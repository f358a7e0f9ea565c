package com.belvovio.watermark.internal.rtf.writer;

public class StyleSheet {
    public com.belvovio.watermark.internal.rtf.writer.StyleSheet cloneStyles() {
        return null;
    }
}
