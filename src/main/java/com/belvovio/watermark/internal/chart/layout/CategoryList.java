package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import java.util.Iterator;

/**
 * The categories of a chart (c:cat, ECMA-376 Part 1, 21.2.2.24), as ChartCategoryCollection
 * implements it: each category by index, whether they come from cells, the number of grouping
 * levels (c:multiLvlStrRef), adding a category from a cell or a literal, and the collection holding
 * them.
 */
public interface CategoryList {
    CategoryGroup getCategory(int index);

    /** The category at the index (see getCategory), as the category layout reads it. */
    default CategoryGroup getItemAt(int index) {
        return getCategory(index);
    }

    boolean getUseCells();

    void setUseCells(boolean value);

    int getGroupingLevelCount();

    CategoryGroup addCategory(CellBase2 baseCell);

    CategoryGroup addLiteral(Object value);

    void clear();

    IEnumerable<CategoryGroup> getEnumerator();

    int size();

    void copyTo(ArrayUtil array, int index);

    Object getSyncRoot();

    CellCollection getChartCollection();

    Collection2 getCategoryItems();

    Iterator iterator();
}
