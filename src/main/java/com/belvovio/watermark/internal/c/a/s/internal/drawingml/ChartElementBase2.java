package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * Base of the series elements (c:ser) that a chart-type element holds and hands out through
 * ChartElementBase.getSers. Each chart type's series names its parts in its own way, so the
 * getters sit in one base per chart type (AreaSeriesBase, LineSeriesBase and the others).
 */
public abstract class ChartElementBase2 extends XmlElementBase {
    /**
     * Adds a new series to its chart-type element and returns it.
     */
    public abstract static class Adder extends Delegate {
        public abstract ChartElementBase2 create();
    }

    /**
     * Adds a new series to its chart-type element and returns it.
     */
    public abstract static class Factory extends Delegate {
        public abstract ChartElementBase2 create();
    }

    // The series' children under one set of names, for the converters that read any chart
    // type's series (c:ser, ECMA-376 Part 1, 21.2.2.150-21.2.2.175). A series type without the
    // child gives null; each series base answers with its own accessor.
    public PtCount getIndex() { return null; }
    public PtCount getOrder() { return null; }
    public SeriesTextElement getText() { return null; }
    public ShapeProperties getShapeProps() { return null; }
    public DataLabelsElement2 getDataLabels() { return null; }
    public DataPointElement2[] getDPts() { return null; }
    public TrendlineElement[] getTrendlines() { return null; }
    /** The error bars of the series types that may hold two sets (area, bar, bubble, scatter). */
    public ErrBarsElement[] getErrBars() { return null; }
    /** The error bars of the series types that hold one set (line). */
    public ErrBarsElement getErrBarsSingle() { return null; }
    public BooleanElementData getSmooth() { return null; }
    public BooleanElementData getInvertIfNegative() { return null; }
    public AxisDataSource getXVal() { return null; }
    public NumDataSource getYVal() { return null; }
    public NumDataSource getBubbleSize() { return null; }
    public NumDataSource getValuesElement() { return null; }
    public ExtensionListData getExtLst() { return null; }

    // The series' children as its writer adds them (the add delegate of each child), under one set
    // of names; a series type without the child gives null.
    public SeriesTextElement.Factory getTxAdder() { return null; }
    public ShapeProperties.ShapePropertiesFactory getShapePropsNode() { return null; }
    public BooleanElementData.Adder getInvertIfNegativeAdder() { return null; }
    public BooleanElementData.Adder getSmoothAdder() { return null; }
    public DataPointElement2.Factory getDPtAdder() { return null; }
    public DataLabelsElement2.DataLabelsElementReader getDataLabelsAdder() { return null; }
    public TrendlineElement.Factory getTrendlineAdder() { return null; }
    public ErrBarsElement.AddErrBarsFactory getErrBarsAdder() { return null; }
    /** c:cat, the categories of the series types that take them (area, bar, line, pie, radar, surface). */
    public AxisDataSource.Reader getCategoryAdder() { return null; }
    public AxisDataSource.Reader getXValAdder() { return null; }
    public NumDataSource.Factory getYValAdder() { return null; }
    public NumDataSource.Factory getBubbleSizeAdder() { return null; }
    public NumDataSource.Factory getValuesAdder() { return null; }
    public ExtensionListData.ExtLstFactory getExtLstAdder() { return null; }
    public ExtensionListData.ExtLstSetter getExtLstSetter() { return null; }
    /**
     * c:txPr: no series type of the chart schema (ECMA-376 Part 1, 21.2.2) holds text properties
     * of its own (its labels, trendline labels and legend entries hold theirs), so every series
     * gives null; the series' name is its c:tx, getText.
     */
    public TextBody getTxProps() { return null; }
    public TextBody.Factory getTxPropsNode() { return null; }
}
