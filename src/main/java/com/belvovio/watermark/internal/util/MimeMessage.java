package com.belvovio.watermark.internal.util;

public class MimeMessage {
    private com.belvovio.watermark.internal.util.ImageClipMode clipMode;
    private byte[] imageBytes;

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public void setClipMode(com.belvovio.watermark.internal.util.ImageClipMode value) {
        this.clipMode = value;
    }

    public void setImageBytes(byte[] value) {
        this.imageBytes = value;
    }
}
