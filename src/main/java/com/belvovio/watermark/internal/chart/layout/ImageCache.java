package com.belvovio.watermark.internal.chart.layout;

/**
 * The bytes of a picture as its package part stores them, with their type.
 */
final class ImageCache {
    private byte[] data = new byte[0];
    private FileType fileType;

    byte[] getData() {
        return data;
    }

    void setData(byte[] value) {
        data = value == null ? new byte[0] : value;
        fileType = null;
    }

    long getLength() {
        return data.length;
    }

    /** The type of the bytes, found from their signature when first asked. */
    FileType getFileType() {
        if (fileType == null) {
            fileType = new FileType(data);
        }
        return fileType;
    }
}
