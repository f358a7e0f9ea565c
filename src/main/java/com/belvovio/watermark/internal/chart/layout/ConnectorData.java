package com.belvovio.watermark.internal.chart.layout;

/**
 * The data of a connector shape (p:cxnSp).
 */
class ConnectorData extends AutoShapeData
{
}
