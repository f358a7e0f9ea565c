package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.DoubleExtensions;

/**
 * The entry of one data point in a list of numbers of its series (c:val, c:yVal, c:bubbleSize;
 * ECMA-376 Part 1, 21.2.2.224, 21.2.2.236, 21.2.2.22): a worksheet cell where the series' data
 * source type for the list is 0 (c:numRef), else a number literal (c:numLit); and the readings
 * of such entries as numbers and text.
 */
class BarValueUtil implements BarValue
{
    private final ChartDataPoint point;
    private final IntSetting sourceType;
    /** Given as true by every point that makes its values; kept as given. */
    private final boolean pointValue;
    private CellBase2 cell;
    private Object literal;

    BarValueUtil(ChartDataPoint point, IntSetting sourceType, boolean pointValue)
    {
        this.point = point;
        this.sourceType = sourceType;
        this.pointValue = pointValue;
    }

    public final int getDataSourceType()
    {
        return sourceType.getValue();
    }

    /** The value: the bound cell's where the list comes from worksheet cells, else the literal. */
    public final Object getValue()
    {
        if (getDataSourceType() == 0)
            return cell == null ? null : cell.getValue();
        return literal;
    }

    public final String getFormula()
    {
        return cell instanceof ChartDataCell ? ((ChartDataCell) cell).getFormula() : null;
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

    public final void setAsLiteralDouble(double value)
    {
        literal = Double.valueOf(value);
    }

    /** Whether the entry has no value. */
    static boolean isNull(ChartValue value)
    {
        return value == null || value.getValue() == null;
    }

    /** Whether the entry has no value (a bar entry; any other source is not blank here). */
    static boolean isBlank(ValueSource source)
    {
        return source instanceof BarValueUtil && isBlank((BarValueUtil) source, false);
    }

    /** Whether the entry has no value; with emptyTextIsBlank an empty text counts as none. */
    static boolean isBlank(BarValueUtil value, boolean emptyTextIsBlank)
    {
        Object v = value.getValue();
        return v == null || (emptyTextIsBlank && "".equals(v));
    }

    /** The value as a number: an entry's value, a number, or text read in the invariant culture. */
    static double toDouble(Object value)
    {
        if (value instanceof ChartValue)
            value = ((ChartValue) value).getValue();
        if (value == null)
            return 0.0;
        if (value instanceof Number)
            return ((Number) value).doubleValue();
        if (value instanceof Boolean)
            return ((Boolean) value).booleanValue() ? 1.0 : 0.0;
        return Double.parseDouble(value.toString().trim());
    }

    static double getValue(BarValue value)
    {
        return toDouble(value);
    }

    static double toDisplayValue(Object value)
    {
        return toDouble(value);
    }

    /** A value of the error bar settings (c:plus, c:minus, c:val of c:errBars) as a number. */
    static double parseValue(Object value)
    {
        return toDouble(value);
    }

    /**
     * The value as the text of a cached point (c:pt/c:v): a number in the invariant culture's
     * general form, other values as their text.
     */
    static String getValueText(BarValueUtil value)
    {
        Object v = value.getValue();
        if (v == null)
            return "";
        if (v instanceof Number)
            return DoubleExtensions.toText(((Number) v).doubleValue());
        return v.toString();
    }
}
