/*
 * Stores PsEntry objects in the base collection's items. get_Item is overridden to return them
 * through getEntry, which casts each stored item to PsEntry.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class PsEntryCollection extends com.belvovio.watermark.internal.lookup.Collections.CollectionBase {
    public PsEntryCollection() {
    }

    public final PsEntry getEntry(int index) {
        return (PsEntry)getItems().get_Item(index);
    }

    public void addEntry(PsEntry entry) {
        getItems().addItem(entry);
    }

    @Override
    public Object get_Item(int index) {
        return getEntry(index);
    }
}
