package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import java.util.TreeSet;

/**
 * The CIDs of a composite font (ISO 32000-1, 9.7.4) that the text shown in it uses: the glyphs a
 * subset of its font program keeps (9.6.4).
 */
public class SimpleMapping {
    private final Type0Font font;
    private final TreeSet<Integer> cids = new TreeSet<Integer>();

    public SimpleMapping(Type0Font font) {
        this.font = font;
    }

    /** Adds the CID, once. */
    public void add(int cid) {
        cids.add(cid);
    }
}
