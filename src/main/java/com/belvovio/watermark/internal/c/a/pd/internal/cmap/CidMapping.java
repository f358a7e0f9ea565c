package com.belvovio.watermark.internal.c.a.pd.internal.cmap;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * What a CMap maps: character codes to CIDs, and back.
 */
public interface CidMapping {
    boolean containsCode(long code);

    /** The CID of the code, 0 when the code is not mapped. */
    int getCid(long code);

    /** The codes mapped to the CID. */
    GenericList<Long> getCodesForCid(int cid);

    GenericList<Long> getAllCodes();

    int getCodeCount();
}
