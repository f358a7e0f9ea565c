package com.belvovio.watermark.internal.chart.layout;

/**
 * A chart of a slide as the binary writer converts it into the root level of the slide's shape
 * tree, after the slide's other shapes: a shape conversion whose chart the writer hands on
 * itself.
 */
class ChartConversionContext extends ShapeConversionContext {
    ChartConversionContext(ShapeTreeTransform transform) {
        super((DrawingObject) null, transform);
    }
}
