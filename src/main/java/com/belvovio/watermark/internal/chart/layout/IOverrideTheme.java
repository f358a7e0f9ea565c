package com.belvovio.watermark.internal.chart.layout;

/**
 * A theme override (a:themeOverride, ECMA-376 Part 1, 20.1.6.12), as OverrideTheme implements it.
 */
public interface IOverrideTheme {

}
