package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The GSUB features that apply only to glyphs with a shaping flag, and that flag (as the entry's
 * length): the Arabic positional forms isolated, final, medial and initial. Bit 4 is the flag that
 * keeps a glyph from the reph form.
 */
final class AddressList {
    static final FontNameEntry[] flagChecks = new FontNameEntry[] { entry("isol", 1), entry("fina", 2),
            entry("medi", 8), entry("init", 16) };

    private AddressList() {
    }

    private static FontNameEntry entry(String tag, long flag) {
        FontNameEntry entry = new FontNameEntry();
        entry.setName(tag);
        entry.setLength(flag);
        return entry;
    }
}
