package com.belvovio.watermark.internal.chart.layout;

/**
 * The 3-D view of a chart as the chart gives it (c:view3D, ECMA-376 Part 1, 21.2.2.228: rotX, rotY,
 * perspective, rAngAx, depthPercent, hPercent); the layouts read it as the element it is.
 */
interface DataPointsInfo
{
}
