package com.belvovio.watermark.internal.core.engine.pd.internal.metrics;

/**
 * The font measures a document's fonts give.
 */
public interface MetricsProvider {
    /**
     * The measures of the family in the style (bits: 1 bold, 2 italic) at the size in points.
     */
    Metrics getMetrics(String family, int style, float size);

    /**
     * Whether the provider has the family.
     */
    boolean hasFamily(String family);

    /**
     * The family used where none of those asked for is there.
     */
    String getDefaultFamily();
}
