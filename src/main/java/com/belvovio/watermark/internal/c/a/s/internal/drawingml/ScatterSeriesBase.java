/*
 * Binds a scatter series' own accessors, named after its XML children such as idx, tx, spPr, xVal,
 * yVal and smooth, to the names ChartElementBase2 uses, so code working through ChartElementBase2
 * reaches a scatter series' parts. A subclass supplies the abstract getters for the children and
 * the delegates that add them. Each override here only forwards to one of those and holds no
 * state.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

/**
 * Series of a scatter chart (c:ser): the parts its series element holds, under the names that element
 * gives them. The series of each chart type name their parts differently, so each has a base of
 * its own under ChartElementBase2.
 */
public abstract class ScatterSeriesBase extends ChartElementBase2 {
    /**
     * The extension list has both an adder and a setter delegate, and each is forwarded below
     * under its own ChartElementBase2 name.
     */
    public abstract SeriesTextElement.Factory getAddTxDelegate();
    public abstract ShapeProperties.ShapePropertiesFactory getAddSpPrDelegate();
    public abstract Marker.Factory getAddMarkerDelegate();
    public abstract DataPointElement2.Factory getAddDPtDelegate();
    public abstract DataLabelsElement2.DataLabelsElementReader getAddDLblsDelegate();
    public abstract TrendlineElement.Factory getAddTrendlineDelegate();
    public abstract ErrBarsElement.AddErrBarsFactory getAddErrBarsDelegate();
    public abstract AxisDataSource.Reader getAddXValDelegate();
    public abstract NumDataSource.Factory getAddYValDelegate();
    public abstract BooleanElementData.Adder getAddSmoothDelegate();
    public abstract ExtensionListData.ExtLstFactory getAddExtLstDelegate();
    public abstract ExtensionListData.ExtLstSetter getSetExtLstDelegate();
    /**
     * idx and order both come back as PtCount, an unsigned val element; only idx is forwarded
     * below, as getIndex.
     */
    public abstract PtCount getIdx();
    public abstract PtCount getOrder();
    public abstract SeriesTextElement getTx();
    public abstract ShapeProperties getSpPr();
    public abstract Marker getMarker();
    /**
     * getDPts already has the name ChartElementBase2 uses, so declaring it abstract here lets the
     * subclass's method serve both, with no forwarding override.
     */
    public abstract DataPointElement2[] getDPts();
    public abstract DataLabelsElement2 getDLbls();
    /**
     * Trendlines and error bars are arrays, so a series can hold several of each; their adders are
     * forwarded below.
     */
    public abstract TrendlineElement[] getTrendlines();
    public abstract ErrBarsElement[] getErrBars();
    /**
     * x values use the AxisDataSource type that a radar series uses for categories, y values the
     * NumDataSource type it uses for values.
     */
    public abstract AxisDataSource getXVal();
    public abstract NumDataSource getYVal();
    public abstract BooleanElementData getSmooth();
    public abstract ExtensionListData getExtLst();

    // The names ChartElementBase2 gives the series' children, over this type's own accessors.
    @Override
    public PtCount getIndex() {
        // A scatter series names its index idx, so getIndex forwards to it here, where the radar
        // base leaves getIndex abstract.
        return getIdx();
    }

    @Override
    public SeriesTextElement getText() {
        return getTx();
    }

    @Override
    public ShapeProperties getShapeProps() {
        return getSpPr();
    }

    @Override
    public DataLabelsElement2 getDataLabels() {
        return getDLbls();
    }

    // The names ChartElementBase2 gives the delegates that add the series' children.
    @Override
    public SeriesTextElement.Factory getTxAdder() {
        return getAddTxDelegate();
    }

    @Override
    public ShapeProperties.ShapePropertiesFactory getShapePropsNode() {
        return getAddSpPrDelegate();
    }

    @Override
    public DataPointElement2.Factory getDPtAdder() {
        return getAddDPtDelegate();
    }

    @Override
    public DataLabelsElement2.DataLabelsElementReader getDataLabelsAdder() {
        return getAddDLblsDelegate();
    }

    @Override
    public TrendlineElement.Factory getTrendlineAdder() {
        return getAddTrendlineDelegate();
    }

    @Override
    public ErrBarsElement.AddErrBarsFactory getErrBarsAdder() {
        return getAddErrBarsDelegate();
    }

    /**
     * This base forwards no category or values adder; the xVal and yVal adders are forwarded in
     * their place.
     */
    @Override
    public AxisDataSource.Reader getXValAdder() {
        return getAddXValDelegate();
    }

    @Override
    public NumDataSource.Factory getYValAdder() {
        return getAddYValDelegate();
    }

    /**
     * smooth is a BooleanElementData child with an adder of its own.
     */
    @Override
    public BooleanElementData.Adder getSmoothAdder() {
        return getAddSmoothDelegate();
    }

    @Override
    public ExtensionListData.ExtLstFactory getExtLstAdder() {
        return getAddExtLstDelegate();
    }

    @Override
    public ExtensionListData.ExtLstSetter getExtLstSetter() {
        return getSetExtLstDelegate();
    }
}
