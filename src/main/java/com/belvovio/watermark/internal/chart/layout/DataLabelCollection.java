package com.belvovio.watermark.internal.chart.layout;

/**
 * The labels of single points that a series' data labels hold (the c:dLbl elements of c:dLbls,
 * ECMA-376 Part 1, 21.2.2); the data labels make and keep it, no reader asks it anything.
 */
class DataLabelCollection
{
}
