package com.belvovio.watermark.internal.c.a.pd.internal.cmap;

/**
 * The character collection a CMap maps into (the CIDSystemInfo dictionary, ISO 32000-1, 9.7.3):
 * registry, ordering and supplement.
 */
public class RangeOwner {
    private final String registry;
    private final String ordering;
    private final int supplement;

    public RangeOwner(String registry, String ordering, int supplement) {
        this.registry = registry;
        this.ordering = ordering;
        this.supplement = supplement;
    }

    public String getRegistry() {
        return registry;
    }

    public String getOrdering() {
        return ordering;
    }

    public int getSupplement() {
        return supplement;
    }
}
