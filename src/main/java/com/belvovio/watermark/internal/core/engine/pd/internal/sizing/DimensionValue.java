package com.belvovio.watermark.internal.core.engine.pd.internal.sizing;

/**
 * A length as a property's value (XSL 1.1, 5.9.13): absolute once its points are known.
 */
public interface DimensionValue {
    /**
     * Whether the length is known in points now.
     */
    boolean isAbsolute();

    /**
     * The length in points.
     */
    double getPoints();
}
