package com.belvovio.watermark.internal.chart.layout;

/**
 * The data model of a drawn object (a chart's model), as the shape context keys its shape data by
 * it; its callers only name it.
 */
interface ShapeModel {
}
