package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

/**
 * Series of a pie chart (c:ser): the parts its series element holds, under the names that element
 * gives them. The series of each chart type name their parts differently, so each has a base of
 * its own under ChartElementBase2.
 */
public abstract class PieSeriesBase extends ChartElementBase2 {
    public abstract SeriesTextElement.Factory getTextDelegate();
    public abstract ShapeProperties.ShapePropertiesFactory getShapePropertiesDelegate();
    public abstract PtCount.ElementFactory getExplosionDelegate();
    public abstract DataPointElement2.Factory getDataPointDelegate();
    public abstract DataLabelsElement2.DataLabelsElementReader getDataLabelsDelegate();
    public abstract AxisDataSource.Reader getCategoryDelegate();
    public abstract NumDataSource.Factory getValuesDelegate();
    public abstract ExtensionListData.ExtLstFactory getExtensionListDelegate();
    public abstract ExtensionListData.ExtLstSetter getExtensionListSetter();
    public abstract PtCount getIndexElement();
    public abstract PtCount getOrderElement();
    public abstract SeriesTextElement getTextElement();
    public abstract ShapeProperties getShapeProperties();
    public abstract PtCount getExplosionElement();
    public abstract DataPointElement2[] getDataPoints();
    public abstract DataLabelsElement2 getDataLabels();
    public abstract AxisDataSource getCategoryElement();
    public abstract NumDataSource getValuesElement();
    public abstract ExtensionListData getExtensionList();

    // The names ChartElementBase2 gives the series' children, over this type's own accessors.
    @Override
    public PtCount getIndex() {
        return getIndexElement();
    }

    @Override
    public PtCount getOrder() {
        return getOrderElement();
    }

    @Override
    public SeriesTextElement getText() {
        return getTextElement();
    }

    @Override
    public ShapeProperties getShapeProps() {
        return getShapeProperties();
    }

    @Override
    public DataPointElement2[] getDPts() {
        return getDataPoints();
    }

    @Override
    public ExtensionListData getExtLst() {
        return getExtensionList();
    }

    // The names ChartElementBase2 gives the delegates that add the series' children.
    @Override
    public SeriesTextElement.Factory getTxAdder() {
        return getTextDelegate();
    }

    @Override
    public ShapeProperties.ShapePropertiesFactory getShapePropsNode() {
        return getShapePropertiesDelegate();
    }

    @Override
    public DataPointElement2.Factory getDPtAdder() {
        return getDataPointDelegate();
    }

    @Override
    public DataLabelsElement2.DataLabelsElementReader getDataLabelsAdder() {
        return getDataLabelsDelegate();
    }

    @Override
    public AxisDataSource.Reader getCategoryAdder() {
        return getCategoryDelegate();
    }

    @Override
    public NumDataSource.Factory getValuesAdder() {
        return getValuesDelegate();
    }

    @Override
    public ExtensionListData.ExtLstFactory getExtLstAdder() {
        return getExtensionListDelegate();
    }

    @Override
    public ExtensionListData.ExtLstSetter getExtLstSetter() {
        return getExtensionListSetter();
    }
}
