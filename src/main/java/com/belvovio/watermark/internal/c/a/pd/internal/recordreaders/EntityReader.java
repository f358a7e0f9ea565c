package com.belvovio.watermark.internal.c.a.pd.internal.recordreaders;

import com.belvovio.watermark.internal.c.a.pd.internal.readers.ItemReader;
import com.belvovio.watermark.internal.c.a.pd.internal.tables.PdfItem;

/**
 * Reads a run of DXF records (a block's header and its entities) from the item reader, the first
 * of its groups already read.
 */
public class EntityReader {
    private final ItemReader reader;
    private PdfItem currentItem;

    public EntityReader(ItemReader reader, PdfItem currentItem) {
        this.reader = reader;
        this.currentItem = currentItem;
    }

    public ItemReader getReader() {
        return reader;
    }

    /** The group the reader stands on. */
    public PdfItem getCurrentItem() {
        return currentItem;
    }

    /**
     * A reader of the record the reader stands in: the record the current 0 group starts, or the
     * one whose first group is current. When it has been read, the group after it (a 0 group) is
     * the current one.
     */
    public RecordReader readRecord() {
        final PdfItem first = currentItem.getCode() == 0 ? null : currentItem;
        return new RecordReader(reader, first) {
            @Override
            public PdfItem getCurrentItem() {
                PdfItem item = super.getCurrentItem();
                EntityReader.this.currentItem = item;
                return item;
            }
        };
    }

    /** Passes over the groups of the record the current 0 group starts; the next 0 group is current. */
    public void skipRecord() {
        PdfItem item = reader.readItem();
        while (item.getCode() != 0) {
            item = reader.readItem();
        }
        currentItem = item;
    }

    /** Gives the current group back to the item reader: its next read returns it again. */
    public void release() {
        reader.unread(currentItem);
    }
}
