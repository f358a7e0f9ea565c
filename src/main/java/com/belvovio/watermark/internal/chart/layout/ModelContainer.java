package com.belvovio.watermark.internal.chart.layout;

/**
 * A model that holds the parts of a graphic frame's content (a chart's model holds its chart's
 * parts): the container those parts are placed in.
 */
interface ModelContainer extends CellCollection {
}
