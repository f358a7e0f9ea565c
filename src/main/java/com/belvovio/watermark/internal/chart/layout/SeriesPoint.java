package com.belvovio.watermark.internal.chart.layout;

/**
 * The data label of one point of a series (c:dLbl with the point's c:idx, ECMA-376 Part 1,
 * 21.2.2.47): the point and its series; the label's own format, which it takes from the series'
 * labels (c:dLbls) until it is given one; its own text (c:tx/c:rich); and the cell whose value it
 * shows where the labels take their text from a range of cells (c15:datalabelsRange), none until
 * the label is linked to one.
 */
class SeriesPoint implements DataPoint, CellCollection
{
    /** The label positions (c:dLblPos, ST_DLblPos 21.2.3.9) by their codes, 0 to 8. */
    private static final String[] POSITION_NAMES = { "Bottom", "BestFit", "Center", "InsideBase",
            "InsideEnd", "Left", "OutsideEnd", "Right", "Top" };

    private final ChartSeriesPoint point;
    private DataLabelFormat2 ownFormat;
    private ParagraphListener textFrame;
    private CellBase2 labelCell;

    SeriesPoint(ChartSeriesPoint point)
    {
        this.point = point;
    }

    /**
     * The series of the point.
     */
    final ChartSeriesType getSeries()
    {
        return point.getSeriesInternal().getChartInternal();
    }

    @Override
    public CellCollection getParent()
    {
        return point;
    }

    /**
     * The label's own format, made on first use (the label stops taking the series' format).
     */
    final DataLabelFormat2 getOwnFormat()
    {
        if (ownFormat == null)
        {
            ownFormat = new DataLabelFormat2(this);
        }
        return ownFormat;
    }

    /** Whether the label has a format of its own (c:dLbl), made by getOwnFormat. */
    final boolean hasOwnFormat()
    {
        return ownFormat != null;
    }

    @Override
    public DataLabelFormat getLabelFormat()
    {
        return ownFormat != null ? ownFormat : getSeries().getDataLabels().getLabelFormat();
    }

    /**
     * Whether the label shows any of its parts.
     */
    @Override
    public boolean isVisible()
    {
        DataLabelFormat format = getLabelFormat();
        return format.getShowLegendKey() || format.getShowValue() || format.getShowCategoryName()
                || format.getShowSeriesName() || format.getShowPercentage() || format.getShowBubbleSize()
                || format.getShowLabelValueFromCell();
    }

    /**
     * The cell whose value the label shows, or null while the label is linked to none.
     */
    @Override
    public CellBase2 getLabel()
    {
        return labelCell;
    }

    /**
     * The cell of the label in the series' label range, as the range of the labels' cells reads
     * it (see getLabel).
     */
    final CellBase2 getDataLabelFormat()
    {
        return labelCell;
    }

    @Override
    public final void setLabel(CellBase2 value)
    {
        labelCell = value;
    }

    /**
     * The label's own text (c:tx/c:rich), made on first use.
     */
    @Override
    public TextFrame getTextFrame()
    {
        if (textFrame == null)
        {
            textFrame = new ParagraphListener(this);
        }
        return textFrame;
    }

    /**
     * Whether a label position (c:dLblPos) is allowed for the series' chart type: "" where it is
     * (or where it is the default, -1), else the positions the type allows. Clustered columns and
     * bars place labels at the centre, inside the end, inside the base or outside the end; stacked
     * ones not outside the end; lines, scatter, bubbles and stock charts at the centre, left,
     * right, above or below; pies at the centre, inside or outside the end or at the best fit;
     * other types take no position of their own.
     */
    static String validatePosition(ChartSeries3 series, int value)
    {
        if (value == -1)
        {
            return "";
        }
        int type = series.getType();
        int[] allowed;
        if (ChartTypes.isChartTypeColumn(type) || ChartTypes.isChartTypeBar(type))
        {
            allowed = ChartTypes.hasDropLines(type) || ChartTypes.hasUpDownBars(type)
                    ? new int[] { 2, 4, 3 } : new int[] { 2, 4, 3, 6 };
        }
        else if (ChartTypes.isChartTypeLine(type) || ChartTypes.isChartTypeScatter(type)
                || ChartTypes.isChartTypeBubble(type) || ChartTypes.isChartTypeStock(type))
        {
            allowed = new int[] { 2, 5, 7, 8, 0 };
        }
        else if (ChartTypes.isChartTypePie(type))
        {
            allowed = new int[] { 2, 4, 6, 1 };
        }
        else
        {
            allowed = new int[0];
        }
        StringBuilder names = new StringBuilder();
        for (int position : allowed)
        {
            if (position == value)
            {
                return "";
            }
            if (names.length() > 0)
            {
                names.append(", ");
            }
            names.append(POSITION_NAMES[position]);
        }
        return names.length() > 0 ? names.toString() : "none for this chart type";
    }
}
