package com.belvovio.watermark.internal.chart.layout;

/**
 * A category of a chart (an entry of c:cat): its cell or literal value, its cells across the
 * levels of a multi-level category axis, and its place in the chart's category collection.
 */
interface CategoryGroup extends CellCollection
{
    /** The cell of the category at the innermost level. */
    CellBase2 getCell();

    /** The value of the category: its cell's value, or its literal. */
    Object getValue();

    /** The cells of the category across the levels; null for a literal category. */
    ListLevel getGrouping();

    /** Removes the category from its collection. */
    void remove();

    CellCollection getChartCollection();

    /** The parent of the category: the collection it belongs to. */
    default CellCollection getParent()
    {
        return getChartCollection();
    }

    /** The cells of the category across the levels, as getGrouping. */
    default ListLevel getCellRange()
    {
        return getGrouping();
    }
}
