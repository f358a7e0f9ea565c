package com.belvovio.watermark.internal.rtf.writer;

public class DocumentCache {
    public com.belvovio.watermark.internal.rtf.writer.LayoutHints layoutHints;

}
