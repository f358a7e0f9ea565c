package com.belvovio.watermark.internal.chart.layout;

/**
 * A trendline of a chart series (ECMA-376 Part 1, 21.2.2.211 c:trendline): its name (c:name),
 * type (c:trendlineType), line (c:spPr), extrapolation (c:backward, c:forward), intercept
 * (c:intercept), what its label shows (c:dispEq, c:dispRSqr), order (c:order), period (c:period)
 * and label (c:trendlineLbl).
 */
public interface ITrendline extends CellCollection {
    String getTrendlineName();

    void setTrendlineName(String value);

    int getTrendlineType();

    void setTrendlineType(int value);

    PartDefault getLines();

    double getBackward();

    void setBackward(double value);

    double getForward();

    void setForward(double value);

    double getIntercept();

    void setIntercept(double value);

    boolean getDisplayEquation();

    void setDisplayEquation(boolean value);

    byte getOrder();

    void setOrder(byte value);

    byte getPeriod();

    void setPeriod(byte value);

    boolean getDisplayRSquaredValue();

    void setDisplayRSquaredValue(boolean value);

    IMarkerFormat getMarkerFormat();

    TextFrame setTextLabel(String value);

    TextFrame getTextLabel();

    ILineFormat getLineFormat();

    ListCollection getDataLabels();

    ColorContext getFontColor();

    Document2 getFontSize();
}
