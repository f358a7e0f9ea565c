package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * The lookups of a layout table (GSUB or GPOS) as the features name them.
 */
public interface LookupSourceReader {
}
