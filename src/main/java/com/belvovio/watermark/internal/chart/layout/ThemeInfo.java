package com.belvovio.watermark.internal.chart.layout;

/**
 * The theme a chart's colours and fonts come from when it has one of its own (the theme override
 * part of a chart, a:themeOverride, ECMA-376 Part 1, 14.2.7 and 20.1.6.12).
 */
interface ThemeInfo
{
}
