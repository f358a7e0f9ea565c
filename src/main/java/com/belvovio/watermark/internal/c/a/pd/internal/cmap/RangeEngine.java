package com.belvovio.watermark.internal.c.a.pd.internal.cmap;

/**
 * Changes the mappings of a CMap. While suspended, codes outside the CMap's codespace ranges are
 * not mapped.
 */
public interface RangeEngine {
    void mapCode(long code, int cid);

    void suspend();

    void resume();
}
