package com.belvovio.watermark.internal.rtf.writer;

public class FormatWriterTask extends com.belvovio.watermark.internal.rtf.writer.DocumentWriter {
    public FormatWriterTask(com.belvovio.watermark.internal.rtf.writer.DocumentWriter p0) {
    }

}
