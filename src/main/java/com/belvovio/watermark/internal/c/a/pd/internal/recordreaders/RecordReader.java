package com.belvovio.watermark.internal.c.a.pd.internal.recordreaders;

import com.belvovio.watermark.internal.c.a.pd.internal.readers.ItemReader;
import com.belvovio.watermark.internal.c.a.pd.internal.tables.PdfItem;

/**
 * Reads the groups of one DXF record (an entity, object or table record): from the group after
 * its 0 group up to the next 0 group, which ends it and stays the current item for the caller.
 */
public class RecordReader {
    private final ItemReader reader;
    private final String subclassMarker;
    private PdfItem pending;
    private PdfItem currentItem;
    private boolean ended;

    /**
     * A reader of the record's groups from the item reader's next one; firstItem is the subclass
     * marker (group code 100) already read before, or empty where there is none.
     */
    public RecordReader(ItemReader reader, String firstItem, int firstCode) {
        this.reader = reader;
        this.subclassMarker = firstItem == null ? "" : firstItem;
    }

    /** A reader of the record's groups from first, a group already read from the item reader. */
    public RecordReader(ItemReader reader, PdfItem first) {
        this(reader, "", 0);
        this.pending = first;
    }

    /** The subclass marker the record's groups start under; empty where there is none. */
    public String getSubclassMarker() {
        return subclassMarker;
    }

    /** The next group of the record; null once the record has ended (at the next 0 group). */
    public PdfItem next() {
        if (ended) {
            return null;
        }
        PdfItem item = pending != null ? pending : reader.readItem();
        pending = null;
        currentItem = item;
        if (item.getCode() == 0) {
            ended = true;
            return null;
        }
        return item;
    }

    /** The group read last: after the record is read, the 0 group that follows it. */
    public PdfItem getCurrentItem() {
        while (!ended) {
            next();
        }
        return currentItem;
    }
}
