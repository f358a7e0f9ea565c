package com.belvovio.watermark.internal.chart.layout;

/**
 * The values of a 3-D camera (a:camera, ECMA-376 Part 1, 20.1.5.5) as a camera format hands them
 * out.
 */
interface CameraStyle
{
}
