package com.belvovio.watermark.internal.chart.layout.internal.types;

/**
 * Makes new instances of one type; a layout registers one under the type it makes, so that
 * arrays of the type can be filled with new values.
 */
public abstract class ObjectFactory {
    public abstract Object create();
}
