package com.belvovio.watermark.internal.cells;

/**
 * The line part of a chart format.
 */
interface LineStyle {
}
