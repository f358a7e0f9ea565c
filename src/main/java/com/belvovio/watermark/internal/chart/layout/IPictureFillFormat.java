package com.belvovio.watermark.internal.chart.layout;

/**
 * A picture fill (a:blipFill, ECMA-376 Part 1, 20.1.8.14: crop a:srcRect, a:stretch or a:tile,
 * @dpi), as PictureFillFormat implements it.
 */
public interface IPictureFillFormat {
    int getDpi();

    void setDpi(int value);

    int getPictureFillMode();

    void setPictureFillMode(int value);

    float getCropLeft();

    void setCropLeft(float value);

    float getCropTop();

    void setCropTop(float value);

    float getCropRight();

    void setCropRight(float value);

    float getCropBottom();

    void setCropBottom(float value);

    /** The picture of the fill (a:blip) and its settings. */
    IFillSettings getFillSettings();
}
