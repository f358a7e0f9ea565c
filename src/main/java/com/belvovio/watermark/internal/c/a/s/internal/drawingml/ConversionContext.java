package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

/**
 * The state of one chart conversion that a chart-type element may carry. Chart-type elements
 * return none by default (see ChartElementBase.getConversionContext), and no caller reads any
 * part of it.
 */
public class ConversionContext {
}
