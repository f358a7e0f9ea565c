package com.belvovio.watermark.internal.shaded.lib.pd.internal.model;

import com.belvovio.watermark.internal.c.a.pd.internal.tables.PdfItem;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The groups of a drawing object's extended data, in order.
 */
public class PdfArray {
    private final GenericList<PdfItem> items = new GenericList<PdfItem>();

    public GenericList<PdfItem> getItems() {
        return this.items;
    }
}
