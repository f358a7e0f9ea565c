package com.belvovio.watermark.internal.rtf.writer;

public class Metadata {
    private com.belvovio.watermark.internal.rtf.writer.Application application;

    public com.belvovio.watermark.internal.rtf.writer.Application getApplication() {
        return application;
    }
}
