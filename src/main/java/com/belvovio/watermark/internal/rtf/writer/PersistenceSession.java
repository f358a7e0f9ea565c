package com.belvovio.watermark.internal.rtf.writer;

public class PersistenceSession {
    public Object attach(com.belvovio.watermark.internal.rtf.writer.ImageSource value) {
        return null;
    }

    public Object flush() {
        return null;
    }
}
