package com.belvovio.watermark.internal.core.chart.layout.internal.runtime;

/**
 * Makes new instances of one type; a layout registers one under the type it makes
 * (TypeUtils.registerFactory), so that arrays of the type can be filled with new values.
 */
public abstract class ObjectFactory {
    public abstract Object createInstance();
}
