package com.belvovio.watermark.internal.common.formats.pd.internal.layout;

import com.belvovio.watermark.internal.common.formats.pd.internal.fo.ContainerElement;
import com.belvovio.watermark.internal.common.formats.pd.internal.fo.Element2;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A part of a table that holds rows: its header, footer or a body (XSL-FO 1.1, 6.7.6 to 6.7.8).
 */
public class TablePart extends ContainerElement {
    private final GenericList<Element2> rows = new GenericList<Element2>();

    public void addRow(Element2 row) {
        rows.addItem(row);
    }
}
