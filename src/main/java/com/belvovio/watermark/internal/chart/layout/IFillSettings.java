package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatSize;

/**
 * The picture of a picture fill (ECMA-376 a:blipFill's a:blip), as the readers, writers and
 * renderers reach it.
 */
interface IFillSettings {
    /** The picture, or null. */
    ImageContainer getImage();

    void setImage(ImageContainer value);

    ImageContainer getFillImage();

    void setFillImage(ImageContainer value);

    /** The picture the fill draws. */
    ImageContainer getPictureSource();

    /** The size of the picture in pixels; empty without a picture. */
    FloatSize getOriginalSize();
}
