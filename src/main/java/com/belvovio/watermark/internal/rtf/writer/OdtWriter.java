package com.belvovio.watermark.internal.rtf.writer;

public class OdtWriter implements com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
    public com.belvovio.watermark.internal.rtf.writer.SaveResult write(com.belvovio.watermark.internal.rtf.writer.ImageSource value) throws Exception {
        return null;
    }
}
