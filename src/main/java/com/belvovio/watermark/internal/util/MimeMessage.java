package com.belvovio.watermark.internal.util;

public class MimeMessage {
    private com.belvovio.watermark.internal.util.ImageClipMode clipMode;
    private byte[] imageBytes;

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public Object setClipMode(com.belvovio.watermark.internal.util.ImageClipMode value) {
        return null;
    }

    public Object setImageBytes(byte[] value) {
        return null;
    }
}
