package com.belvovio.watermark.internal.rtf.writer;

public class ImageData {
    private com.belvovio.watermark.internal.io.MemoryStream image;
    private byte[] imageBytes;
    private byte[] imageData;
    private com.belvovio.watermark.internal.rtf.writer.PageSize imageSize;
    private boolean linked;

    public ImageData(com.belvovio.watermark.internal.rtf.writer.AutoShape p0, com.belvovio.watermark.internal.rtf.writer.WordDocument p1) {
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public com.belvovio.watermark.internal.rtf.writer.PageSize getImageSize() {
        return imageSize;
    }

    public boolean hasImage() {
        return false;
    }

    public boolean isLinked() {
        return linked;
    }

    public Object setImage(com.belvovio.watermark.internal.io.MemoryStream value) {
        return null;
    }

    public Object setImageBytes(Object value) {
        return null;
    }

    public Object setImageData(byte[] value) {
        return null;
    }
}
