package com.belvovio.watermark.internal.chart.layout;

/**
 * The state type of a 3-D plane's format container; Plane3D only names it.
 */
interface Plane3DState
{
}
