package com.belvovio.watermark.internal.c.a.pd.internal.fonts;

import com.belvovio.watermark.internal.c.a.pd.internal.entities.Base;
import java.util.TreeMap;

/**
 * The codes of a simple font (ISO 32000-1, 9.6) that the text shown in it uses, each with its
 * encoding entry, by which the font is made a CID-keyed one (9.7) holding those glyphs.
 */
public class CidMapping {
    private final SimpleFont font;
    private final TreeMap<Integer, Base> entries = new TreeMap<Integer, Base>();

    public CidMapping(SimpleFont font) {
        this.font = font;
    }

    /** Adds the entry of a code, once a code. */
    public void add(Base entity) {
        if (!entries.containsKey(entity.getCode())) {
            entries.put(entity.getCode(), entity);
        }
    }
}
