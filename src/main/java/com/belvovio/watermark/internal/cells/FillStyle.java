package com.belvovio.watermark.internal.cells;

/**
 * The fill part of a chart format.
 */
interface FillStyle {
}
