package com.belvovio.watermark.internal.chart.layout;

/**
 * An object that makes a copy of itself (.NET ICloneable).
 */
public interface Copyable {
    /**
     * Creates a new object that is a copy of this instance.
     */
    Object cloneT();
}
