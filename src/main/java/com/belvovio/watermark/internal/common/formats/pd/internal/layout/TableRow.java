/*
 * Keeps a table row's cells in the order addCell is called; the list only grows, since nothing
 * here removes or reorders a cell.
 */
package com.belvovio.watermark.internal.common.formats.pd.internal.layout;

import com.belvovio.watermark.internal.common.formats.pd.internal.fo.ContainerElement;
import com.belvovio.watermark.internal.common.formats.pd.internal.fo.Element2;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A row of a table (XSL-FO 1.1, 6.7.9 fo:table-row): its cells.
 */
public class TableRow extends ContainerElement {
    private final GenericList<Element2> cells = new GenericList<Element2>();

    /**
     * Takes any Element2, so the list's type does not hold it to TableCell alone.
     */
    public void addCell(Element2 cell) {
        cells.addItem(cell);
    }
}
