package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AxisDataSource;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.IndexedValueElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.StrDataElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.StrRefElement;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.calendars.Culture;

/**
 * Writes a chart's categories into a series' c:cat (ECMA-376 Part 1, 21.2.2.24): a string reference
 * (c:strRef, 21.2.2.200) to the categories' cells with its cache where they come from cells, else
 * string literals (c:strLit, 21.2.2.201); each cache gives the point count (c:ptCount) and one
 * c:pt for each category with a value.
 */
final class CategoryConverter
{
    private CategoryConverter()
    {
    }

    /** No categories, or a series type without c:cat (no adder), write nothing. */
    static void applyCategories(CategoryList categories, AxisDataSource.Reader adder)
    {
        if (categories == null || adder == null || categories.size() == 0)
        {
            return;
        }
        AxisDataSource cat = adder.createDataSource();
        if (categories.getUseCells())
        {
            CellRange range = new CellRange(categories.getChartCollection());
            for (int i = 0; i < categories.size(); i++)
            {
                CellBase2 cell = categories.getCategory(i).getCell();
                if (cell != null)
                {
                    range.addCell(cell);
                }
            }
            StrRefElement strRef = (StrRefElement) cat.axisDataSourceFactory.createElement("strRef").invoke();
            strRef.setValue(range.getCellsAddress());
            writePoints(categories, strRef.getStrCacheFactory().createElement());
        }
        else
        {
            writePoints(categories, (StrDataElement) cat.axisDataSourceFactory.createElement("strLit").invoke());
        }
    }

    private static void writePoints(CategoryList categories, StrDataElement data)
    {
        data.getPtCountAdder().getValueNode().setValue(categories.size() & 4294967295L);
        for (int i = 0; i < categories.size(); i++)
        {
            Object value = categories.getCategory(i).getValue();
            if (value != null)
            {
                IndexedValueElement pt = data.getPtAdder().create();
                pt.setIndex(i & 4294967295L);
                pt.setValue(Converter.stringFromObject(value, Culture.getInvariant()));
            }
        }
    }
}
