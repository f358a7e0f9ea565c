package com.belvovio.watermark.internal.rtf.writer;

public class DocumentWriter {
    public com.belvovio.watermark.internal.rtf.writer.SaveResult write(com.belvovio.watermark.internal.rtf.writer.ImageSource value) {
        return null;
    }
}
