package com.belvovio.watermark.internal.rtf.writer;

public class Application {
    private int version;

    public int getVersion() {
        return version;
    }
}
