package com.belvovio.watermark.internal.c.a.pd.internal.colorconvert;

import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontBase;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A glyph that text shows in a font: its character code in the string, its CID (for a composite
 * font, ISO 32000-1 9.7.4; 0 for a simple font), the character it stands for, the Unicode values
 * the font's ToUnicode map gives it (9.10.3), and the encoding entity it was mapped to when the
 * font is subset.
 */
public class Glyph {
    private final long code;
    private final long cid;
    private final char character;
    private final GenericList<Integer> unicodes;
    private final FontBase font;
    private Object entity;

    public Glyph(long code, long cid, char character, GenericList<Integer> unicodes, FontBase font) {
        this.code = code;
        this.cid = cid;
        this.character = character;
        this.unicodes = unicodes;
        this.font = font;
    }

    /** The character code in the shown string. */
    public long getCode() {
        return code;
    }

    public long getCid() {
        return cid;
    }

    /** The character the glyph stands for; 0 where none is known. */
    public char getCodes() {
        return character;
    }

    /** The Unicode values of the glyph (none where the font has no ToUnicode map). */
    public int[] getUnicodeValues() {
        int[] values = new int[unicodes.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = unicodes.get_Item(i).intValue();
        }
        return values;
    }

    /** The entity of the font's encoding the glyph is mapped to when the font is subset. */
    public Object getEntity() {
        return entity;
    }

    public void setEntity(Object value) {
        entity = value;
    }

    /** Two glyphs are the same where they are the same code and CID of the same font. */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Glyph)) {
            return false;
        }
        Glyph other = (Glyph) obj;
        return code == other.code && cid == other.cid && font == other.font;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(code) * 31 + Long.hashCode(cid);
    }
}
