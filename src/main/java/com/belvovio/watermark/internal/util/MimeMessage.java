package com.belvovio.watermark.internal.util;

public class MimeMessage {
    private com.belvovio.watermark.internal.util.ImageClipMode clipMode;
    private Object imageBytes;

    public Object getImageBytes() {
        return imageBytes;
    }

    public Object setClipMode(com.belvovio.watermark.internal.util.ImageClipMode value) {
        return null;
    }

    public Object setImageBytes(byte[] value) {
        return null;
    }
}
