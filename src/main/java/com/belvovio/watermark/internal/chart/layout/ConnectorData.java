package com.belvovio.watermark.internal.chart.layout;

class ConnectorData extends AutoShapeData
{
}
