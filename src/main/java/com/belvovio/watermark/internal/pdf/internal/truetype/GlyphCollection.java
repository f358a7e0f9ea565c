package com.belvovio.watermark.internal.pdf.internal.truetype;

import java.util.ArrayList;
import java.util.List;

/**
 * The glyphs a cmap subtable maps, in the order added, with those of zero advance (marks and
 * other combining glyphs) also kept apart.
 */
public class GlyphCollection {
    private final FontInfo fontInfo;
    private final List<GlyphEntry> entries = new ArrayList<GlyphEntry>();
    private final List<GlyphEntry> zeroAdvance = new ArrayList<GlyphEntry>();

    public GlyphCollection(FontInfo fontInfo) {
        this.fontInfo = fontInfo;
    }

    public FontInfo getFontInfo() {
        return fontInfo;
    }

    public void add(GlyphEntry entry) {
        entries.add(entry);
    }

    public void addZeroAdvance(GlyphEntry entry) {
        zeroAdvance.add(entry);
    }

    public int size() {
        return entries.size();
    }

    public GlyphEntry get(int index) {
        return entries.get(index);
    }

    public int getZeroAdvanceCount() {
        return zeroAdvance.size();
    }
}
