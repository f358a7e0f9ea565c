package com.belvovio.watermark.internal.chart.layout;

/**
 * The data of a picture frame (p:pic).
 */
class PictureFrameData extends AutoShapeData
{
}
