package com.belvovio.watermark.internal.chart.layout;

abstract class ShapeContainer
{
}
