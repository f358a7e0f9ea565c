package com.belvovio.watermark.internal.rtf.writer;

public class ImageInfo {
    public Object deepCopy() {
        return null;
    }
}
