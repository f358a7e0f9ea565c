/*
 * Answers code and CID lookups for a CMap whose codes 0 to 0xFFFF each map to the CID of the same
 * number; nothing is stored, each answer is computed from that range, and the IdentityCMap given
 * is only held to be returned.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.cmap;

import com.belvovio.watermark.internal.c.a.pd.exceptions.CMapUsageException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The mapping of the Identity-H and Identity-V CMaps: every two-byte code is its own CID.
 */
public class IdentityMapper implements RangeEngine, CidMapping {
    private final IdentityCMap owner;

    public IdentityMapper(IdentityCMap owner) {
        this.owner = owner;
    }

    public IdentityCMap getOwner() {
        return owner;
    }

    public boolean containsCode(long code) {
        return code >= 0 && code <= 0xFFFF;
    }

    /**
     * Codes outside the two-byte range, such as -1 or 0x10000, get CID 0.
     */
    public int getCid(long code) {
        return containsCode(code) ? (int) code : 0;
    }

    public GenericList<Long> getCodesForCid(int cid) {
        GenericList<Long> codes = new GenericList<Long>();
        if (cid >= 0 && cid <= 0xFFFF) {
            codes.addItem((long) cid);
        }
        return codes;
    }

    public GenericList<Long> getAllCodes() {
        GenericList<Long> codes = new GenericList<Long>();
        // Builds all 65536 codes in ascending order, the count that getCodeCount reports.
        for (long code = 0; code <= 0xFFFF; code++) {
            codes.addItem(code);
        }
        return codes;
    }

    public int getCodeCount() {
        return 0x10000;
    }

    /**
     * @throws CMapUsageException always: the identity mapping is fixed.
     */
    public void mapCode(long code, int cid) {
        // A mapping that agrees with the identity, such as code 5 to CID 5, is accepted and
        // changes nothing; any other throws.
        if (cid != getCid(code)) {
            throw new CMapUsageException("Incorrect using of CMap: the Identity map maps every code to itself");
        }
    }

    public void suspend() {
    }

    public void resume() {
    }
}
