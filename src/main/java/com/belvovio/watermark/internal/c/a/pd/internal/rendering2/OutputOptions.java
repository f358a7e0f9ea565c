package com.belvovio.watermark.internal.c.a.pd.internal.rendering2;

/**
 * How a renderer opens its output: stream mode 0 writes one stream per document, 1 one stream per
 * page group.
 */
public class OutputOptions {
    private int streamMode;

    public int getStreamMode() {
        return streamMode;
    }

    public void setStreamMode(int value) {
        streamMode = value;
    }
}
