package com.belvovio.watermark.internal.util;

/**
 * The CCITTFaxDecode filter of a PDF image (ISO 32000-1, 7.4.6) with the parameters it is given:
 * bits per component, the columns, the colour space kind and BlackIs1.
 */
public class CcittFilterEncoder extends PdfImageFilter {
    private int bitsPerComponent;
    private int columns;
    private int colorSpace;
    private boolean blackIs1;

    public int getBitsPerComponent() {
        return bitsPerComponent;
    }

    public void setBitsPerComponent(int value) {
        this.bitsPerComponent = value;
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int value) {
        this.columns = value;
    }

    public int getColorSpace() {
        return colorSpace;
    }

    public void setColorSpace(int value) {
        this.colorSpace = value;
    }

    public boolean isBlackIs1() {
        return blackIs1;
    }

    public void setBlackIs1(boolean value) {
        this.blackIs1 = value;
    }
}
