package com.belvovio.watermark.internal.chart.layout;

/**
 * The state of the stops of a gradient (ECMA-376 a:gsLst), as the stop collection's lazy value
 * holds it.
 */
interface GradientStopsState {
}
