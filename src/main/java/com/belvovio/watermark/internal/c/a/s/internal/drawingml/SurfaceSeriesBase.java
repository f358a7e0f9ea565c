package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

/**
 * Series of a surface chart (c:ser): the parts its series element holds, under the names that element
 * gives them. The series of each chart type name their parts differently, so each has a base of
 * its own under ChartElementBase2.
 */
public abstract class SurfaceSeriesBase extends ChartElementBase2 {
    public abstract SeriesTextElement.Factory getTxFactory();
    public abstract ShapeProperties.ShapePropertiesFactory getSpPrFactory();
    public abstract AxisDataSource.Reader getCatFactory();
    public abstract NumDataSource.Factory getValFactory();
    public abstract ExtensionListData.ExtLstFactory getExtLstFactory();
    public abstract ExtensionListData.ExtLstSetter getExtLstSetter();
    public abstract PtCount getIdx();
    public abstract PtCount getOrder();
    public abstract SeriesTextElement getTx();
    public abstract ShapeProperties getSpPr();
    public abstract AxisDataSource getCat();
    public abstract NumDataSource getVal();
    public abstract ExtensionListData getExtLst();

    // The names ChartElementBase2 gives the series' children, over this type's own accessors.
    @Override
    public PtCount getIndex() {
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
    public NumDataSource getValuesElement() {
        return getVal();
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
    public AxisDataSource.Reader getCategoryAdder() {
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
