package com.belvovio.watermark.internal.chart.layout;

/**
 * An item of a slide's shape tree as the layout settings (their entries), the shape metadata (its
 * parent) and the timeline (the effects of a shape, each then read as its effect) hold it. Its
 * callers only name it and cast it, so it has no members of its own.
 */
abstract class ShapeBase {
}
