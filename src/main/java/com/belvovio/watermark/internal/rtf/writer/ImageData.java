package com.belvovio.watermark.internal.rtf.writer;

public class ImageData {
    private com.belvovio.watermark.internal.io.MemoryStream image;
    private byte[] imageBytes;
    private byte[] imageData;
    private com.belvovio.watermark.internal.rtf.writer.AutoShape autoShape;
    private com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument;

    public ImageData(com.belvovio.watermark.internal.rtf.writer.AutoShape autoShape, com.belvovio.watermark.internal.rtf.writer.WordDocument wordDocument) {
        this.autoShape = autoShape;
        this.wordDocument = wordDocument;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public boolean hasImage() {
        return (image != null && (Boolean) image);
    }

    public void setImage(com.belvovio.watermark.internal.io.MemoryStream value) {
        this.image = value;
    }

    public void setImageBytes(Object value) {
        this.imageBytes = (byte[]) (Object) value;
    }

    public void setImageData(byte[] value) {
        this.imageData = value;
    }
}
