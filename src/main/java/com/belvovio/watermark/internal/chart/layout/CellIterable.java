package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import java.util.Iterator;

/**
 * A range of cells of a chart's workbook, as CellRange implements it.
 */
public interface CellIterable {
    String getCellsAddress();

    CellBase2 getCell(int index);

    void addCell(CellBase2 value);

    int getCount();

    IEnumerable<CellBase2> getEnumerator();

    Collection2 toList();

    Iterator iterator();
}
