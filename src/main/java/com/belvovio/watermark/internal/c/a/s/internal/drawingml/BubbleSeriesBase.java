package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

/**
 * Series of a bubble chart (c:ser): the parts its series element holds, under the names that element
 * gives them. The series of each chart type name their parts differently, so each has a base of
 * its own under ChartElementBase2.
 */
public abstract class BubbleSeriesBase extends ChartElementBase2 {
    public abstract SeriesTextElement.Factory getTxAdder();
    public abstract ShapeProperties.ShapePropertiesFactory getSpPrAdder();
    public abstract BooleanElementData.Adder getInvertIfNegativeAdder();
    public abstract DataPointElement2.Factory getDPtAdder();
    public abstract DataLabelsElement2.DataLabelsElementReader getDLblsAdder();
    public abstract TrendlineElement.Factory getTrendlineAdder();
    public abstract ErrBarsElement.AddErrBarsFactory getErrBarsAdder();
    public abstract AxisDataSource.Reader getXValAdder();
    public abstract NumDataSource.Factory getYValAdder();
    public abstract NumDataSource.Factory getBubbleSizeAdder();
    public abstract BooleanElementData.Adder getBubble3DAdder();
    public abstract ExtensionListData.ExtLstFactory getExtLstAdder();
    public abstract ExtensionListData.ExtLstSetter getExtLstSetter();
    public abstract PtCount getIndex();
    public abstract PtCount getOrder();
    public abstract SeriesTextElement getText();
    public abstract ShapeProperties getShapeProps();
    public abstract BooleanElementData getInvertIfNegative();
    public abstract DataPointElement2[] getDPts();
    public abstract DataLabelsElement2 getDLbls();
    public abstract TrendlineElement[] getTrendlines();
    public abstract ErrBarsElement[] getErrBars();
    public abstract AxisDataSource getXVal();
    public abstract NumDataSource getYVal();
    public abstract NumDataSource getBubbleSize();
    public abstract BooleanElementData getBubble3D();
    public abstract ExtensionListData getExtLst();

    // The names ChartElementBase2 gives the series' children, over this type's own accessors.
    @Override
    public DataLabelsElement2 getDataLabels() {
        return getDLbls();
    }

    // The names ChartElementBase2 gives the delegates that add the series' children.
    @Override
    public ShapeProperties.ShapePropertiesFactory getShapePropsNode() {
        return getSpPrAdder();
    }

    @Override
    public DataLabelsElement2.DataLabelsElementReader getDataLabelsAdder() {
        return getDLblsAdder();
    }
}
