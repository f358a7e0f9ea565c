package com.belvovio.watermark.internal.chart.layout;

/**
 * The 3-D view of a chart (c:view3D, ECMA-376 Part 1, 21.2.2.228), as ThreeDFormat implements it.
 */
public interface IThreeDProperties {

}
