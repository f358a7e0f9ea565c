package com.belvovio.watermark.internal.chart.layout;

/**
 * A chart element placed in the chart (title, legend, plot area...), as ChartElement implements
 * it: its position and size, whether it overlays the plot (c:overlay), its shape properties
 * (c:spPr) and the chart area it belongs to.
 */
public interface ShapeHost {
    float getX();

    float getY();

    float getWidth();

    float getHeight();

    boolean getOverlay();

    void setOverlay(boolean value);

    PartDefault getFillFormat();

    TextFrame getShadowByName(String name);

    TextFrame getShadowFormat();

    ListCollection getChartArea();

    ColorContext getColorFormat();

    /** The presentation the element's chart belongs to. */
    Document2 getLineFormat();
}
