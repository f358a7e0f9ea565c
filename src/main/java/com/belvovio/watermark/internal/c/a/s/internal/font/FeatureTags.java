package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The GSUB features that text layout applies, in the order it applies them (OpenType, "Registered
 * features" and the script development specifications): glyph composition and localized forms,
 * the Arabic positional forms, then required and standard ligatures and contextual alternates.
 */
final class FeatureTags {
    static final FontNameEntry[] ENTRIES = create(new String[] { "ccmp", "locl", "isol", "fina", "fin2", "fin3",
            "medi", "med2", "init", "rlig", "rclt", "calt", "liga", "clig" });

    private FeatureTags() {
    }

    private static FontNameEntry[] create(String[] tags) {
        FontNameEntry[] entries = new FontNameEntry[tags.length];
        for (int i = 0; i < tags.length; i++) {
            entries[i] = new FontNameEntry();
            entries[i].setName(tags[i]);
        }
        return entries;
    }
}
