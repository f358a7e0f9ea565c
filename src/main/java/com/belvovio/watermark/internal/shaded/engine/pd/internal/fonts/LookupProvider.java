package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * Gives the handler of a lookup of a font's layout table (0 GSUB, other GPOS) by its lookup list
 * index, as the nested lookups of context rules name them.
 */
public interface LookupProvider {
    ChunkNameTable getLookup(int tableIndex, int lookupIndex);
}
