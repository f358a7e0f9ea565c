package com.belvovio.watermark.internal.chart.layout;

class AutofitShapeFormat extends AutoShapeData
{
}
