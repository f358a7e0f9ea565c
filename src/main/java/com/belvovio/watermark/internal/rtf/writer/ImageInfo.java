package com.belvovio.watermark.internal.rtf.writer;

public class ImageInfo {
    public com.belvovio.watermark.internal.rtf.writer.ImageInfo deepCopy() {
        return null;
    }
}
