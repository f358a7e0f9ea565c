package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.XmlElementBase;

/**
 * The extension lists a series' data sources were read with (the c:extLst of a data source, as
 * the chart's reader keeps it: the extensions that name, for one, the full range of a filtered
 * source): of its x values (c:xVal or c:cat), y values (c:yVal or c:val), bubble sizes
 * (c:bubbleSize), values, and the plus and minus values of its x and y error bars (c:plus,
 * c:minus), kept so that the series is written back with them.
 */
class SeriesDataReferences
{
    private XmlElementBase xValues;
    private XmlElementBase yValues;
    private XmlElementBase bubbleSizes;
    private XmlElementBase values;
    private XmlElementBase xPlusValues;
    private XmlElementBase xMinusValues;
    private XmlElementBase yPlusValues;
    private XmlElementBase yMinusValues;

    final XmlElementBase getXValues()
    {
        return xValues;
    }

    final void setXValues(XmlElementBase value)
    {
        xValues = value;
    }

    final XmlElementBase getYValues()
    {
        return yValues;
    }

    final void setYValues(XmlElementBase value)
    {
        yValues = value;
    }

    final XmlElementBase getBubbleSizes()
    {
        return bubbleSizes;
    }

    final void setBubbleSizes(XmlElementBase value)
    {
        bubbleSizes = value;
    }

    final XmlElementBase getValues()
    {
        return values;
    }

    final void setValues(XmlElementBase value)
    {
        values = value;
    }

    final XmlElementBase getXPlusValues()
    {
        return xPlusValues;
    }

    final void setXPlusValues(XmlElementBase value)
    {
        xPlusValues = value;
    }

    final XmlElementBase getXMinusValues()
    {
        return xMinusValues;
    }

    final void setXMinusValues(XmlElementBase value)
    {
        xMinusValues = value;
    }

    final XmlElementBase getYPlusValues()
    {
        return yPlusValues;
    }

    final void setYPlusValues(XmlElementBase value)
    {
        yPlusValues = value;
    }

    final XmlElementBase getYMinusValues()
    {
        return yMinusValues;
    }

    final void setYMinusValues(XmlElementBase value)
    {
        yMinusValues = value;
    }
}
