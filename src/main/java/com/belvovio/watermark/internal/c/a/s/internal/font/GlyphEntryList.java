package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.lookup.Collections.CollectionBase;

/**
 * List of glyph entries.
 */
public class GlyphEntryList extends CollectionBase {
    /**
     * Package-private, so lists are created only inside this package, as FontTable does.
     */
    GlyphEntryList() {
    }

    /**
     * Adds given glyph entry to the list.
     *
     * @param item The glyph entry.
     */
    public final void add(GlyphEntry item) {
        getItems().addItem(item);
    }

    /**
     * Gets glyph entry object specified by index.
     *
     * @param index The index.
     */
    public final GlyphEntry getEntry(int index) {
        // Throws ClassCastException if the item at that index is not a GlyphEntry.
        return (GlyphEntry) getItems().get_Item(index);
    }

    @Override
    public Object get_Item(int x0) {
        return getEntry(x0);
    }
}
