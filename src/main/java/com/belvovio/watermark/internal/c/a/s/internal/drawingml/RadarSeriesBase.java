package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

/**
 * Series of a radar chart (c:ser): the parts its series element holds, under the names that element
 * gives them. The series of each chart type name their parts differently, so each has a base of
 * its own under ChartElementBase2.
 */
public abstract class RadarSeriesBase extends ChartElementBase2 {
    public abstract SeriesTextElement.Factory getTxAddDelegate();
    public abstract ShapeProperties.ShapePropertiesFactory getSpPrAddDelegate();
    public abstract Marker.Factory getMarkerAddDelegate();
    public abstract DataPointElement2.Factory getDPtAddDelegate();
    public abstract DataLabelsElement2.DataLabelsElementReader getDLblsAddDelegate();
    public abstract AxisDataSource.Reader getCatAddDelegate();
    public abstract NumDataSource.Factory getValAddDelegate();
    public abstract ExtensionListData.ExtLstFactory getExtLstAddDelegate();
    public abstract ExtensionListData.ExtLstSetter getExtLstSetDelegate();
    public abstract PtCount getIndex();
    public abstract PtCount getOrder();
    public abstract SeriesTextElement getTx();
    public abstract ShapeProperties getSpPr();
    public abstract Marker getMarker();
    public abstract DataPointElement2[] getDataPoints();
    public abstract DataLabelsElement2 getDLbls();
    public abstract AxisDataSource getCat();
    public abstract NumDataSource getVal();
    public abstract ExtensionListData getExtLst();

    // The names ChartElementBase2 gives the series' children, over this type's own accessors.
    @Override
    public SeriesTextElement getText() {
        return getTx();
    }

    @Override
    public ShapeProperties getShapeProps() {
        return getSpPr();
    }

    @Override
    public DataPointElement2[] getDPts() {
        return getDataPoints();
    }

    @Override
    public DataLabelsElement2 getDataLabels() {
        return getDLbls();
    }

    @Override
    public NumDataSource getValuesElement() {
        return getVal();
    }

    // The names ChartElementBase2 gives the delegates that add the series' children.
    @Override
    public SeriesTextElement.Factory getTxAdder() {
        return getTxAddDelegate();
    }

    @Override
    public ShapeProperties.ShapePropertiesFactory getShapePropsNode() {
        return getSpPrAddDelegate();
    }

    @Override
    public DataPointElement2.Factory getDPtAdder() {
        return getDPtAddDelegate();
    }

    @Override
    public DataLabelsElement2.DataLabelsElementReader getDataLabelsAdder() {
        return getDLblsAddDelegate();
    }

    @Override
    public AxisDataSource.Reader getCategoryAdder() {
        return getCatAddDelegate();
    }

    @Override
    public NumDataSource.Factory getValuesAdder() {
        return getValAddDelegate();
    }

    @Override
    public ExtensionListData.ExtLstFactory getExtLstAdder() {
        return getExtLstAddDelegate();
    }

    @Override
    public ExtensionListData.ExtLstSetter getExtLstSetter() {
        return getExtLstSetDelegate();
    }
}
