package com.belvovio.watermark.internal.chart.layout;

/**
 * An image held as bytes, as ImageContainer implements it.
 */
public interface PictureImage {
    byte[] getBinaryData();

    void replaceImage(byte[] newImageData);

    String getContentType();

    int getWidth();

    int getHeight();

    int getX();

    int getY();
}
