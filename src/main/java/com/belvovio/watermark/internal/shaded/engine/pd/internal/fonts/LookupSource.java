package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * The lookups of one layout table (0 GSUB, other GPOS) by its feature list, with the provider
 * that builds their handlers.
 */
public class LookupSource implements LookupSourceReader {
    private final FeatureListTable features;
    private final int tableIndex;
    private final LookupProvider provider;

    public LookupSource(FeatureListTable features, int tableIndex, LookupProvider provider) {
        this.features = features;
        this.tableIndex = tableIndex;
        this.provider = provider;
    }
}
