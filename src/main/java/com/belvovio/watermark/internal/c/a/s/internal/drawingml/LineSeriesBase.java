/*
 * Declares, as abstract accessors, each part a line chart series holds and the delegate that adds
 * it, and maps the names ChartElementBase2 uses for those parts onto them. A subclass implements
 * only the accessors at the top; each override below just calls one of them and returns its result
 * unchanged, null included. Accessors that no override below calls, such as getMarker, getIndex,
 * getOrder and getText, are reached only under their own names.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

/**
 * Series of a line chart (c:ser): the parts its series element holds, under the names that element
 * gives them. The series of each chart type name their parts differently, so each has a base of
 * its own under ChartElementBase2.
 */
public abstract class LineSeriesBase extends ChartElementBase2 {
    /**
     * Delegates that add a child of each kind; a subclass supplies them, and the overrides further
     * down pass them on under ChartElementBase2's names.
     */
    public abstract SeriesTextElement.Factory getTxFactory();
    public abstract ShapeProperties.ShapePropertiesFactory getShapePropertiesFactory();
    public abstract Marker.Factory getMarkerFactory();
    public abstract DataPointElement2.Factory getDataPointFactory();
    public abstract DataLabelsElement2.DataLabelsElementReader getDataLabelsFactory();
    public abstract TrendlineElement.Factory getTrendlineFactory();
    public abstract ErrBarsElement.AddErrBarsFactory getErrorBarsFactory();
    public abstract AxisDataSource.Reader getCategoriesFactory();
    public abstract NumDataSource.Factory getValuesFactory();
    public abstract BooleanElementData.Adder getSmoothFactory();
    public abstract ExtensionListData.ExtLstFactory getExtensionsFactory();
    /**
     * The extension list alone has both an adding factory and a setter, and each is forwarded
     * separately, to getExtLstAdder and getExtLstSetter.
     */
    public abstract ExtensionListData.ExtLstSetter getExtensionsSetter();
    /**
     * Index and order share the PtCount type, so swapping their results in a subclass would still
     * compile.
     */
    public abstract PtCount getIndex();
    public abstract PtCount getOrder();
    public abstract SeriesTextElement getText();
    public abstract ShapeProperties getShapeProperties();
    public abstract Marker getMarker();
    /**
     * Data points and trendlines come back as arrays; every other getter here returns one element.
     */
    public abstract DataPointElement2[] getDataPoints();
    public abstract DataLabelsElement2 getDataLabels();
    public abstract TrendlineElement[] getTrendlines();
    public abstract ErrBarsElement getErrorBars();
    public abstract AxisDataSource getCategories();
    public abstract NumDataSource getValues();
    public abstract BooleanElementData getSmooth();
    public abstract ExtensionListData getExtensions();

    // The names ChartElementBase2 gives the series' children, over this type's own accessors.
    @Override
    public ShapeProperties getShapeProps() {
        return getShapeProperties();
    }

    @Override
    public DataPointElement2[] getDPts() {
        // No copy is made, so the array from getDPts is the same object getDataPoints returns.
        return getDataPoints();
    }

    @Override
    public ErrBarsElement getErrBarsSingle() {
        // ChartElementBase2's single error-bars accessor is answered by getErrorBars, which
        // returns one ErrBarsElement, not an array.
        return getErrorBars();
    }

    @Override
    public NumDataSource getValuesElement() {
        return getValues();
    }

    @Override
    public ExtensionListData getExtLst() {
        return getExtensions();
    }

    // The names ChartElementBase2 gives the delegates that add the series' children.
    @Override
    public SeriesTextElement.Factory getTxAdder() {
        return getTxFactory();
    }

    @Override
    public ShapeProperties.ShapePropertiesFactory getShapePropsNode() {
        return getShapePropertiesFactory();
    }

    @Override
    public DataPointElement2.Factory getDPtAdder() {
        return getDataPointFactory();
    }

    @Override
    public DataLabelsElement2.DataLabelsElementReader getDataLabelsAdder() {
        return getDataLabelsFactory();
    }

    @Override
    public TrendlineElement.Factory getTrendlineAdder() {
        return getTrendlineFactory();
    }

    @Override
    public ErrBarsElement.AddErrBarsFactory getErrBarsAdder() {
        return getErrorBarsFactory();
    }

    @Override
    public AxisDataSource.Reader getCategoryAdder() {
        return getCategoriesFactory();
    }

    @Override
    public NumDataSource.Factory getValuesAdder() {
        return getValuesFactory();
    }

    @Override
    public BooleanElementData.Adder getSmoothAdder() {
        return getSmoothFactory();
    }

    @Override
    public ExtensionListData.ExtLstFactory getExtLstAdder() {
        return getExtensionsFactory();
    }

    /**
     * Pairs with getExtLstAdder; since both only forward, a subclass changes these delegates
     * through getExtensionsFactory and getExtensionsSetter.
     */
    @Override
    public ExtensionListData.ExtLstSetter getExtLstSetter() {
        return getExtensionsSetter();
    }
}
