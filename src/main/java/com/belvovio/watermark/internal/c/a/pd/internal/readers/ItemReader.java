package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.DxfException;
import com.belvovio.watermark.internal.c.a.pd.internal.tables.PdfItem;

/**
 * Reads DXF data group by group (a group code and its value).
 */
public abstract class ItemReader {
    /** The comment group code (999), whose groups carry no data. */
    private static final int COMMENT = 999;

    /** Makes the reader ready to read the first group (a binary reader passes the sentinel). */
    public void initialize() {
    }

    /** The next group as it stands, comments too; null at the end of the data. */
    public abstract PdfItem readNextItem();

    /**
     * The next group that is no comment.
     *
     * @throws DxfException where the data ends first
     */
    public PdfItem readItem() {
        if (unread != null) {
            PdfItem pushed = unread;
            unread = null;
            return pushed;
        }
        PdfItem item = readNextItem();
        while (item != null && item.getCode() == COMMENT) {
            item = readNextItem();
        }
        if (item == null) {
            throw new DxfException("Unexpected end of DXF data");
        }
        return item;
    }

    private PdfItem unread;

    /** Gives a group back: the next readItem returns it again. */
    public void unread(PdfItem item) {
        unread = item;
    }
}
