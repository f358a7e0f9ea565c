package com.belvovio.watermark.internal.chart.layout;

/**
 * A line style, as LineStyle implements it.
 */
public interface LineFormatHost {
    int getThickness();

    void setThickness(int value);

    PartDefault getFillFormat();

    int getPictureType();

    void setPictureType(int value);
}
