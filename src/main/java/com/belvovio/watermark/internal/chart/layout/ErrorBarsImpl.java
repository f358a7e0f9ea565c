package com.belvovio.watermark.internal.chart.layout;

/**
 * The custom error amounts of one data point (ErrorBars: its entries in the c:plus and c:minus
 * lists of the series' x and y error bars, ECMA-376 Part 1, 21.2.2.55), each read from worksheet
 * cells or number literals as the series' error bars source says for its direction.
 */
class ErrorBarsImpl implements ErrorBars
{
    private final ChartSeriesPoint point;
    private final IntSetting xPlusType = new IntSetting();
    private final IntSetting xMinusType = new IntSetting();
    private final IntSetting yPlusType = new IntSetting();
    private final IntSetting yMinusType = new IntSetting();
    private final BarValueUtil xPlus;
    private final BarValueUtil xMinus;
    private final BarValueUtil yPlus;
    private final BarValueUtil yMinus;

    ErrorBarsImpl(ChartSeriesPoint point)
    {
        this.point = point;
        xPlus = new BarValueUtil(point, xPlusType, true);
        xMinus = new BarValueUtil(point, xMinusType, true);
        yPlus = new BarValueUtil(point, yPlusType, true);
        yMinus = new BarValueUtil(point, yMinusType, true);
    }

    private ListItem2 getSources()
    {
        return point.getSeriesInternal().getErrorBarsSource();
    }

    @Override
    public BarValue getXPlus()
    {
        xPlusType.setValue(getSources().getDataSourceTypeForXPlusValues());
        return xPlus;
    }

    @Override
    public BarValue getXMinus()
    {
        xMinusType.setValue(getSources().getDataSourceTypeForXMinusValues());
        return xMinus;
    }

    @Override
    public BarValue getYPlus()
    {
        yPlusType.setValue(getSources().getDataSourceTypeForYPlusValues());
        return yPlus;
    }

    @Override
    public BarValue getYMinus()
    {
        yMinusType.setValue(getSources().getDataSourceTypeForYMinusValues());
        return yMinus;
    }

    /**
     * The point's entries in the error bars' value lists (see getXPlus...getYMinus), as the series'
     * data reader and writer reach them.
     */
    final ValueSource getXPlusSource()
    {
        return getXPlus();
    }

    final ValueSource getXMinusSource()
    {
        return getXMinus();
    }

    final ValueSource getYPlusSource()
    {
        return getYPlus();
    }

    final ValueSource getYMinusSource()
    {
        return getYMinus();
    }
}
