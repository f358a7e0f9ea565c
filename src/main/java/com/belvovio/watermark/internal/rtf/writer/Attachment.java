package com.belvovio.watermark.internal.rtf.writer;

public class Attachment {
    public Attachment(com.belvovio.watermark.internal.rtf.writer.DocumentBuilder p0) {
    }

}
