package com.belvovio.watermark.internal.core.engine.pd.internal.sizing;

/**
 * A percentage base known at layout (mode 1): the length it stands for, once resolved.
 */
public class DimensionHolder extends Dimension {
    private final DimensionValue resolved;

    public DimensionHolder(DimensionValue resolved) {
        super(1, 0);
        this.resolved = resolved;
    }

    /**
     * The length the base stands for; null until it is known.
     */
    public DimensionValue getResolvedValue() {
        return resolved;
    }
}
