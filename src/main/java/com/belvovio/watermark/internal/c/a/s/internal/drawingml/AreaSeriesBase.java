/*
 * Declares, as abstract accessors, each child an area chart's series element holds and the
 * delegate that adds or sets it, and implements ChartElementBase2's generic accessors by
 * forwarding each to one of them. A concrete subclass supplies only the abstract methods, and code
 * written against ChartElementBase2 then reaches the same objects under the base names. The
 * forwarding methods keep no state and change nothing, so each returns exactly what its abstract
 * counterpart returns, null included.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

/**
 * Series of a area chart (c:ser): the parts its series element holds, under the names that element
 * gives them. The series of each chart type name their parts differently, so each has a base of
 * its own under ChartElementBase2.
 */
public abstract class AreaSeriesBase extends ChartElementBase2 {
    public abstract SeriesTextElement.Factory getTxFactory();
    public abstract ShapeProperties.ShapePropertiesFactory getSpPrFactory();
    /**
     * The picture options setter, the extLst setter, and the dPt, trendline, errBars, cat and
     * pictureOptions getters below have no forwarding override in this class, so they are reached
     * only under these names.
     */
    public abstract InnerXmlElementData.Setter getPictureOptionsSetter();
    public abstract DataPointElement2.Factory getDPtFactory();
    public abstract DataLabelsElement2.DataLabelsElementReader getDLblsFactory();
    public abstract TrendlineElement.Factory getTrendlineFactory();
    public abstract ErrBarsElement.AddErrBarsFactory getErrBarsFactory();
    public abstract AxisDataSource.Reader getCatFactory();
    public abstract NumDataSource.Factory getValFactory();
    public abstract ExtensionListData.ExtLstFactory getExtLstFactory();
    public abstract ExtensionListData.ExtLstSetter getExtLstSetter();
    /**
     * idx and order are both PtCount values, so a subclass must keep them apart: getIndex forwards
     * to getIdxElement and getOrder to getOrderElement.
     */
    public abstract PtCount getIdxElement();
    public abstract PtCount getOrderElement();
    public abstract SeriesTextElement getTxElement();
    public abstract ShapeProperties getSpPrElement();
    public abstract ChartElementData getPictureOptionsElement();
    /**
     * Children the series may repeat (dPt, trendline, errBars) come back as arrays, and the others
     * as single objects.
     */
    public abstract DataPointElement2[] getDPts();
    public abstract DataLabelsElement2 getDLblsElement();
    public abstract TrendlineElement[] getTrendlines();
    public abstract ErrBarsElement[] getErrBars();
    public abstract AxisDataSource getCatElement();
    public abstract NumDataSource getValElement();
    public abstract ExtensionListData getExtLstElement();

    // The names ChartElementBase2 gives the series' children, over this type's own accessors.
    @Override
    public PtCount getIndex() {
        return getIdxElement();
    }

    @Override
    public PtCount getOrder() {
        return getOrderElement();
    }

    @Override
    public SeriesTextElement getText() {
        return getTxElement();
    }

    @Override
    public ShapeProperties getShapeProps() {
        return getSpPrElement();
    }

    @Override
    public DataLabelsElement2 getDataLabels() {
        return getDLblsElement();
    }

    @Override
    public NumDataSource getValuesElement() {
        return getValElement();
    }

    @Override
    public ExtensionListData getExtLst() {
        return getExtLstElement();
    }

    // The names ChartElementBase2 gives the delegates that add the series' children.
    @Override
    public SeriesTextElement.Factory getTxAdder() {
        return getTxFactory();
    }

    @Override
    public ShapeProperties.ShapePropertiesFactory getShapePropsNode() {
        return getSpPrFactory();
    }

    @Override
    public DataPointElement2.Factory getDPtAdder() {
        return getDPtFactory();
    }

    @Override
    public DataLabelsElement2.DataLabelsElementReader getDataLabelsAdder() {
        return getDLblsFactory();
    }

    @Override
    public TrendlineElement.Factory getTrendlineAdder() {
        return getTrendlineFactory();
    }

    @Override
    public ErrBarsElement.AddErrBarsFactory getErrBarsAdder() {
        return getErrBarsFactory();
    }

    @Override
    public AxisDataSource.Reader getCategoryAdder() {
        // The category delegate is an AxisDataSource.Reader, while the values delegate is a
        // NumDataSource.Factory, so the two data sources are added through different types.
        return getCatFactory();
    }

    @Override
    public NumDataSource.Factory getValuesAdder() {
        return getValFactory();
    }

    @Override
    public ExtensionListData.ExtLstFactory getExtLstAdder() {
        return getExtLstFactory();
    }
}
