package com.belvovio.watermark.internal.chart.layout;

/**
 * The cells of a category across the levels of a multi-level category axis (c:multiLvlStrRef,
 * ECMA-376 Part 1, 21.2.2.115: one c:lvl per level), level 0 being the innermost.
 */
interface ListLevel
{
    CellBase2 getGroupingItem(int level);

    void setGroupingItem(int level, Object value);

    /** The cell of the category at the level given, as getGroupingItem. */
    default CellBase2 getCell(int level)
    {
        return getGroupingItem(level);
    }
}
