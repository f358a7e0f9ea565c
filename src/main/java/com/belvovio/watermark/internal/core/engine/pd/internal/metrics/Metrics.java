package com.belvovio.watermark.internal.core.engine.pd.internal.metrics;

/**
 * The measures of a font at a size, in millipoints.
 */
public interface Metrics {
    /**
     * The x-height (CSS Values 3: the ex unit).
     */
    float getXHeight();

    /**
     * The advance width of the character (CSS Values 3: the ch unit, of '0').
     */
    float getCharWidth(char c);
}
