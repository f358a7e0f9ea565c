package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.DoubleExtensions;

/**
 * The entry of one data point in the category or x value list of its series (c:cat, c:xVal;
 * ECMA-376 Part 1, 21.2.2.24, 21.2.2.235): a worksheet cell where the series' data source type for
 * the list is 0 (c:numRef, c:strRef), else a string literal (c:strLit, type 1) or a number literal
 * (c:numLit, type 2); and the readings of such entries.
 */
class LineValueUtil implements LineValue
{
    private final ChartDataPoint point;
    private final IntSetting sourceType;
    /** Given as true by every point that makes its values; kept as given. */
    private final boolean pointValue;
    private CellBase2 cell;
    private Object literal;

    LineValueUtil(ChartDataPoint point, IntSetting sourceType, boolean pointValue)
    {
        this.point = point;
        this.sourceType = sourceType;
        this.pointValue = pointValue;
    }

    /** The value: the bound cell's where the list comes from worksheet cells, else the literal. */
    public final Object getValue()
    {
        if (sourceType.getValue() == 0)
            return cell == null ? null : cell.getValue();
        return literal;
    }

    public final CellBase2 getDataCell()
    {
        return cell;
    }

    public final CellBase2 getCellReference()
    {
        return cell;
    }

    public final void setCell(CellBase2 cell)
    {
        this.cell = cell;
    }

    public final void setAsLiteralString(String value)
    {
        literal = value;
    }

    public final void setAsLiteralDouble(double value)
    {
        literal = Double.valueOf(value);
    }

    /** Whether the entry has no value. */
    static boolean isNull(ChartValue value)
    {
        return value == null || value.getValue() == null;
    }

    /** Whether the entry has no value (a category or x entry; any other source is not blank here). */
    static boolean isBlank(ValueSource source)
    {
        return source instanceof LineValueUtil && isBlank((LineValueUtil) source, false);
    }

    /** Whether the entry has no value; with emptyTextIsBlank an empty text counts as none. */
    static boolean isBlank(LineValueUtil value, boolean emptyTextIsBlank)
    {
        Object v = value.getValue();
        return v == null || (emptyTextIsBlank && "".equals(v));
    }

    /** The value as a number: a number, or text read in the invariant culture. */
    static double toDouble(LineValue value)
    {
        return BarValueUtil.toDouble(value);
    }

    /** The value as the text of a cached point (c:pt/c:v): a number in the invariant culture's general form. */
    static String getValueText(LineValueUtil value)
    {
        Object v = value.getValue();
        if (v == null)
            return "";
        if (v instanceof Number)
            return DoubleExtensions.toText(((Number) v).doubleValue());
        return v.toString();
    }
}
