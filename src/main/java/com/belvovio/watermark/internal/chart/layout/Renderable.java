package com.belvovio.watermark.internal.chart.layout;

/**
 * A laid out shape that renders itself, as ShapeLayout implements it.
 */
public interface Renderable {

}
