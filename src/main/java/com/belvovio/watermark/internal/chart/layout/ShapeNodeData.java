package com.belvovio.watermark.internal.chart.layout;

/**
 * Base of the per-shape data records.
 */
abstract class ShapeNodeData {
}
