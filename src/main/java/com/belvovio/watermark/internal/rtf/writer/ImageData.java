package com.belvovio.watermark.internal.rtf.writer;

public class ImageData {
    private com.belvovio.watermark.internal.io.MemoryStream image;
    private Object imageBytes;
    private byte[] imageData;
    private Object linked;

    public Object getImageBytes() {
        return imageBytes;
    }

    public boolean hasImage() {
        return false;
    }

    public Object isLinked() {
        return linked;
    }

    public Object setImage(com.belvovio.watermark.internal.io.MemoryStream value) {
        return null;
    }

    public Object setImageData(byte[] value) {
        return null;
    }
}
