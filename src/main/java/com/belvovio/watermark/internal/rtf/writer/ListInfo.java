package com.belvovio.watermark.internal.rtf.writer;

public class ListInfo implements com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
    public com.belvovio.watermark.internal.rtf.writer.SaveResult write(com.belvovio.watermark.internal.rtf.writer.ImageSource value) throws Exception {
        return null;
    }
}
