package com.belvovio.watermark.internal.rtf.writer;

public class DataBinding {
    public DataBinding(String p0, String p1, String p2) {
    }

    public DataBinding(String p0, String p1, String p2, String p3) {
    }

    public com.belvovio.watermark.internal.rtf.writer.DataBinding cloneBinding() {
        return null;
    }
}
