/*
 * Holds the settings of one trend line as plain mutable state: each value starts at Java's default
 * (0, false or null) and the setters store what they are given without checking it. Only the shape
 * properties exist from construction; they are edited in place through their getter, as there is
 * no setter to replace them.
 */
package com.belvovio.watermark.internal.rtf.writer;

/**
 * A trend line of a series (ECMA-376 part 1, 21.2.2.211 trendline).
 */
class Trendline {

    /**
     * Both backward and forward start at 0.0 until set.
     */
    private double backward;

    double getBackward() {
        return backward;
    }

    void setBackward(double value) {
        backward = value;
    }

    private boolean displayEquation;

    boolean isDisplayEquation() {
        return displayEquation;
    }

    void setDisplayEquation(boolean value) {
        displayEquation = value;
    }

    private boolean displayRSquared;

    boolean isDisplayRSquared() {
        return displayRSquared;
    }

    void setDisplayRSquared(boolean value) {
        displayRSquared = value;
    }

    private OfficeElement extensionList;

    OfficeElement getExtensionList() {
        return extensionList;
    }

    void setExtensionList(OfficeElement value) {
        extensionList = value;
    }

    private double forward;

    double getForward() {
        return forward;
    }

    void setForward(double value) {
        forward = value;
    }

    private double intercept;

    double getIntercept() {
        return intercept;
    }

    void setIntercept(double value) {
        intercept = value;
    }

    /**
     * Null until a label is set; a trend line without one has no label object.
     */
    private TrendlineLabel label;

    TrendlineLabel getLabel() {
        return label;
    }

    void setLabel(TrendlineLabel value) {
        label = value;
    }

    private String name;

    String getName() {
        return name;
    }

    void setName(String value) {
        name = value;
    }

    private int order;

    int getOrder() {
        return order;
    }

    void setOrder(int value) {
        order = value;
    }

    private int period;

    int getPeriod() {
        return period;
    }

    void setPeriod(int value) {
        period = value;
    }

    private int trendlineType;

    int getTrendlineType() {
        return trendlineType;
    }

    void setTrendlineType(int value) {
        trendlineType = value;
    }

    /**
     * Final and created with the trend line, so every trend line has its own ShapeStyle and
     * callers change it in place.
     */
    private final ShapeStyle shapeProperties = new ShapeStyle();

    /** The element's shape properties (c:spPr). */
    ShapeStyle getShapeProperties() {
        return shapeProperties;
    }
}
