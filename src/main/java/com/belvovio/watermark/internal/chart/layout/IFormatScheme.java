package com.belvovio.watermark.internal.chart.layout;

/**
 * The formats of a theme (ECMA-376 Part 1, 20.1.4.1.14 a:fmtScheme: its fill, line, effect and
 * background fill style lists), as the theme hands it out.
 */
public interface IFormatScheme {
}
