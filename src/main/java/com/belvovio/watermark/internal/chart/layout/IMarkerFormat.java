package com.belvovio.watermark.internal.chart.layout;

/**
 * The marker of a trendline's points (c:marker, ECMA-376 Part 1, 21.2.2.106). Its callers only
 * pass it on.
 */
public interface IMarkerFormat {
}
