package com.belvovio.watermark.internal.chart.layout;

class PictureFrameData extends AutoShapeData
{
}
