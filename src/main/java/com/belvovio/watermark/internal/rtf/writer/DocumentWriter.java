package com.belvovio.watermark.internal.rtf.writer;

public class DocumentWriter {
    public Object write(com.belvovio.watermark.internal.rtf.writer.ImageSource value) {
        return null;
    }
}
