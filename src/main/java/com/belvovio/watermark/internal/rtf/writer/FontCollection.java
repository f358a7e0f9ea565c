package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The fonts a document describes (ECMA-376 part 1, 17.8.3.11 fonts; RTF \fonttbl): the font
 * entries in order.
 */
public final class FontCollection {
    private final ArrayList<RtfFontEntry> fonts = new ArrayList<RtfFontEntry>();

    int getCount() {
        return fonts.size();
    }

    RtfFontEntry get(int index) {
        return fonts.get(index);
    }

    void add(RtfFontEntry font) {
        fonts.add(font);
    }

    /**
     * A collection of the same entries, for a copy of the document.
     */
    FontCollection cloneCollection() {
        FontCollection copy = new FontCollection();
        copy.fonts.addAll(fonts);
        return copy;
    }
}
