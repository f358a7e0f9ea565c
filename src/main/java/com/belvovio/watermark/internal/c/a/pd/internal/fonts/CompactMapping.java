package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import com.belvovio.watermark.internal.c.a.pd.internal.entities.Base;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The CIDs of a composite font (ISO 32000-1, 9.7.4) that the text shown in it uses, with the
 * encoding entry of each, renumbered into a compact range: once sorted and packed, the used CIDs
 * in their order take the CIDs 1, 2, 3 ... (CID 0 stays the notdef glyph, 9.7.6.3).
 */
public class CompactMapping {
    private final Type0Font font;
    private final List<int[]> cids = new ArrayList<int[]>();
    private final Map<Integer, Base> entities = new HashMap<Integer, Base>();

    public CompactMapping(Type0Font font) {
        this.font = font;
    }

    /** Starts the mapping empty. */
    public void initialize() {
        cids.clear();
        entities.clear();
    }

    public boolean contains(int cid) {
        return entities.containsKey(cid);
    }

    /** Adds the CID with its encoding entry; a CID already held keeps its first entry. */
    public void add(int cid, Base entity) {
        if (!entities.containsKey(cid)) {
            entities.put(cid, entity);
            cids.add(new int[]{cid, 0});
        }
    }

    /** Orders the CIDs ascending. */
    public void sort() {
        Collections.sort(cids, new Comparator<int[]>() {
            public int compare(int[] a, int[] b) {
                return a[0] < b[0] ? -1 : (a[0] == b[0] ? 0 : 1);
            }
        });
    }

    /** Gives each CID, in the present order, its compact CID: 1 for the first and so on. */
    public void pack() {
        for (int i = 0; i < cids.size(); i++) {
            cids.get(i)[1] = i + 1;
        }
    }
}
