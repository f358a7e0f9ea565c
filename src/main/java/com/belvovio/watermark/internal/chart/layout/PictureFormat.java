package com.belvovio.watermark.internal.chart.layout;

/**
 * The picture of a picture frame (p:pic's p:blipFill, ECMA-376 Part 1, 19.3.1.37): its blip, with
 * the picture's original size, and the crop of each edge (a:srcRect), percent.
 */
interface PictureFormat {
    IFillSettings getFrameSettings();

    float getCropLeft();

    float getCropTop();

    float getCropRight();

    float getCropBottom();
}
