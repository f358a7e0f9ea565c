package com.belvovio.watermark.internal.rtf.writer;

public class FormatWriterTask implements com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
    public FormatWriterTask(com.belvovio.watermark.internal.rtf.writer.DocumentWriter p0) {
    }

    public com.belvovio.watermark.internal.rtf.writer.SaveResult write(com.belvovio.watermark.internal.rtf.writer.ImageSource value) throws Exception {
        return null;
    }
}
