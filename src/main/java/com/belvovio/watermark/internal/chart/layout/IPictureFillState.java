package com.belvovio.watermark.internal.chart.layout;

/**
 * The state of a picture fill (ECMA-376 a:blipFill): the stretch rectangle (a:fillRect) and the
 * tile rectangle, the crop (a:srcRect) as the edges of the kept part, and its flags.
 */
interface IPictureFillState extends IFillState {
    RelativeRect getFirstOffset();

    RelativeRect getSecondOffset();

    float getCropLeft();

    float getCropTop();

    float getCropRight();

    float getCropBottom();

    int getShapeFlags();

    byte getFillFlags();
}
