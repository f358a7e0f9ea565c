package com.belvovio.watermark.internal.chart.layout;

/**
 * Where a colour scheme's colours come from (a:clrScheme, ECMA-376 Part 1, 20.1.6.2): the ARGB
 * value of each of its twelve colours by index (dk1, lt1, dk2, lt2, accent1 to accent6, hlink,
 * folHlink).
 */
interface ColorSchemeSource
{
    int getByColorSchemeIndex(byte index);
}
