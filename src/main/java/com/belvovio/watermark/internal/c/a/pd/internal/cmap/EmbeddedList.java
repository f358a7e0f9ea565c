/*
 * Keeps a two-way mapping between character codes and CIDs. codeToCid answers lookups, and
 * cidToCodes lists the codes recorded for each CID. mapCode updates both maps and then calls
 * writeToDocument, so each new mapping serializes the owner again.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.cmap;

public class EmbeddedList extends CMapBase implements CidMapping {
    /**
     * Separate from the inherited codeCidMap that setMapping fills; the lookups in this class read
     * only this dictionary.
     */
    public final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Long, Integer> codeToCid = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<>();
    /**
     * Lists are only ever appended to: remapping a code to a new CID leaves it in the old CID's
     * list, and mapping it again to the same CID adds a second entry.
     */
    final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Long>> cidToCodes = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<>();

    public EmbeddedList(ByteRangeMatcher source) {
        super(source);
    }

    @Override
    public boolean containsCode(long charcode) {
        return codeToCid.containsKey(charcode);
    }

    @Override
    public com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Long> getCodesForCid(int cid) {
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Long> result;
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList[] tmpList = { null };
        // Returns the stored list itself when the CID is known; otherwise a new empty list that is
        // not kept in the map.
        if (cidToCodes.tryGetValue(cid, tmpList)) {
            result = tmpList[0];
        } else {
            result = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Long>();
        }
        return result;
    }

    public void mapCode(long charcode, int cid) {
        // While suspended, only codes that the owner's matchesLong accepts are stored; when not
        // suspended, every code is stored.
        if (this.suspended && !this.owner.matchesLong(charcode)) {
            return;
        }
        this.codeToCid.set_Item(charcode, cid);
        if (!this.cidToCodes.containsKey(cid)) {
            this.cidToCodes.set_Item(cid, new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Long>());
        }
        this.cidToCodes.get_Item(cid).addItem(charcode);
        writeToDocument();
    }

    @Override
    public int getCid(long code) {
        int result;
        Integer[] tmpInt = { 0 };
        // An unknown code gives 0, the same result as a code mapped to CID 0.
        if (codeToCid.tryGetValue(code, tmpInt)) {
            result = tmpInt[0];
        } else {
            result = 0;
        }
        return result;
    }

    @Override
    public com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Long> getAllCodes() {
        return new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Long>(this.codeToCid.getKeys());
    }

    @Override
    public int getCodeCount() {
        return this.codeToCid.getKeys().size();
    }
}
