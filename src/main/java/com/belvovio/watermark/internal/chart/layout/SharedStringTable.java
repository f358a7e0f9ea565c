package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * The shared strings of a chart's data workbook (SpreadsheetML x:sst, ECMA-376 Part 1, 18.4.9):
 * the strings in order, which string cells refer to by index, with the number of cells that refer
 * to them (count) and the number of strings (uniqueCount).
 */
class SharedStringTable
{
    private final ChartWorkbook workbook;
    private final ResizableList<String> strings = new ResizableList<String>();

    /** The number of distinct strings, as the workbook writes it. */
    long uniqueCount;

    /** The number of strings added by the cell writers. */
    long count;

    /** The number of string cells written. */
    long totalCount;

    SharedStringTable(ChartWorkbook workbook)
    {
        this.workbook = workbook;
    }

    ChartWorkbook getWorkbook()
    {
        return workbook;
    }

    /**
     * Appends the string and gives its index.
     */
    int addString(String value)
    {
        strings.addItem(value);
        return strings.size() - 1;
    }

    /**
     * Appends the string and gives its index (= {@link #addString(String)}).
     */
    int addItem(String value)
    {
        return addString(value);
    }

    String getString(int index)
    {
        return strings.get_Item(index);
    }

    /** The string at the index (= {@link #getString(int)}). */
    String getItem(int index)
    {
        return getString(index);
    }

    int getCount()
    {
        return strings.size();
    }

    /** The number of strings (= {@link #getCount()}). */
    int count()
    {
        return strings.size();
    }

    /** The number of strings (= {@link #getCount()}). */
    int size()
    {
        return strings.size();
    }

    /**
     * Makes the table ready to be written: uniqueCount is the number of strings it holds.
     */
    void finish()
    {
        uniqueCount = strings.size();
    }
}
