package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AxisDataSource;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.IndexedValueElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.LevelElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.MultiLvlStrData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.MultiLvlStrRef;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.StrDataElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.StrRefElement;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.calendars.Culture;

/**
 * Writes a chart's categories into a series' c:cat (ECMA-376 Part 1, 21.2.2.24): a string reference
 * (c:strRef, 21.2.2.200) to the categories' cells with its cache where they come from cells, else
 * string literals (c:strLit, 21.2.2.201); each cache gives the point count (c:ptCount) and one
 * c:pt for each category with a value. Categories grouped in levels from cells are written as a
 * multi-level reference (c:multiLvlStrRef, 21.2.2.115): its cache holds one c:lvl a level, the
 * categories themselves first, then each outer level with a c:pt where one of its groups starts.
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
        if (categories.getUseCells() && categories.getGroupingLevelCount() > 1 && categories instanceof ChartCategoryCollection)
        {
            MultiLvlStrRef ref = (MultiLvlStrRef) cat.axisDataSourceFactory.createElement("multiLvlStrRef").invoke();
            ref.setFormula(((ChartCategoryCollection) categories).getRangeAddress());
            writeLevels(categories, ref.getMultiLvlStrCacheFactory().create());
        }
        else if (categories.getUseCells())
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

    private static void writeLevels(CategoryList categories, MultiLvlStrData cache)
    {
        cache.getPtCountFactory().getValueNode().setValue(categories.size() & 4294967295L);
        for (int level = 0; level < categories.getGroupingLevelCount(); level++)
        {
            LevelElement lvl = cache.getLvlFactory().create();
            for (int i = 0; i < categories.size(); i++)
            {
                CategoryGroup category = categories.getCategory(i);
                Object value;
                if (level == 0)
                {
                    value = category.getValue();
                }
                else
                {
                    CellBase2 group = category.getGrouping() == null ? null : category.getGrouping().getGroupingItem(level);
                    value = group == null ? null : group.getValue();
                }
                if (value != null)
                {
                    IndexedValueElement pt = lvl.getPtFactory().create();
                    pt.setIndex(i & 4294967295L);
                    pt.setValue(Converter.stringFromObject(value, Culture.getInvariant()));
                }
            }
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
