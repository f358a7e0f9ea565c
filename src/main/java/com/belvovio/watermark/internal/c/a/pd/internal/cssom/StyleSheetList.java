package com.belvovio.watermark.internal.c.a.pd.internal.cssom;

import com.belvovio.watermark.internal.css.pd.internal.keywords.PageItemList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The style sheets of a document (CSSOM, 6.2.1 interface StyleSheetList), in document order.
 */
public class StyleSheetList {
    private final GenericList<PageItemList> sheets = new GenericList<PageItemList>();

    public void add(PageItemList sheet) {
        sheets.addItem(sheet);
    }

    public int getLength() {
        return sheets.size();
    }

    /**
     * The sheet at index, or null where index is out of range.
     */
    public PageItemList item(int index) {
        return index >= 0 && index < sheets.size() ? sheets.get(index) : null;
    }
}
