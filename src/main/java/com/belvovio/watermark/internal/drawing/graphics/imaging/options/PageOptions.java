package com.belvovio.watermark.internal.drawing.graphics.imaging.options;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BackgroundColor;

/**
 * How a vector image is drawn onto a page: the page's width and height (the image is scaled to
 * them), the border added on each side, and the colour behind the image (white by default).
 */
public class PageOptions {
    private float pageWidth;
    private float pageHeight;
    private float borderX;
    private float borderY;
    private BackgroundColor backgroundColor = new BackgroundColor(0xFFFFFFFF);

    public float getPageWidth() {
        return pageWidth;
    }

    public void setPageWidth(float value) {
        pageWidth = value;
    }

    public float getPageHeight() {
        return pageHeight;
    }

    public void setPageHeight(float value) {
        pageHeight = value;
    }

    /** The border left and right of the image. */
    public float getBorderX() {
        return borderX;
    }

    public void setBorderX(float value) {
        borderX = value;
    }

    /** The border above and below the image. */
    public float getBorderY() {
        return borderY;
    }

    public void setBorderY(float value) {
        borderY = value;
    }

    public BackgroundColor getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(BackgroundColor value) {
        backgroundColor = value;
    }
}
