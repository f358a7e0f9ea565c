package com.belvovio.watermark.internal.chart.layout;

/**
 * The fill style a chart wall's line style holds beside its thickness and picture type
 * (LineStyle); its callers only make it and hand it on.
 */
final class FillStyle
{
}
