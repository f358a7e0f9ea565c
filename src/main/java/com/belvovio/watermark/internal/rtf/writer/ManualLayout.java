package com.belvovio.watermark.internal.rtf.writer;

/**
 * The manual layout of a chart element (ECMA-376 part 1, 21.2.2.95 manualLayout): its position and
 * size, each as a factor or an edge.
 */
class ManualLayout {
    // Unset modes are "factor" (1) and the target "outer" (1), the schema's defaults (ST_LayoutMode,
    // ST_LayoutTarget as EnumParser numbers them).

    private OfficeElement extensionList;

    OfficeElement getExtensionList() {
        return extensionList;
    }

    void setExtensionList(OfficeElement value) {
        extensionList = value;
    }

    private double height;

    double getHeight() {
        return height;
    }

    void setHeight(double value) {
        height = value;
    }

    private int heightMode = 1;

    int getHeightMode() {
        return heightMode;
    }

    void setHeightMode(int value) {
        heightMode = value;
    }

    private int layoutTarget = 1;

    /** The part of the plot area the layout places (see getLayoutTarget: 0 inner, 1 outer). */
    int getMode() {
        return getLayoutTarget();
    }

    int getLayoutTarget() {
        return layoutTarget;
    }

    void setLayoutTarget(int value) {
        layoutTarget = value;
    }

    private double left;

    double getLeft() {
        return left;
    }

    void setLeft(double value) {
        left = value;
    }

    private int leftMode = 1;

    int getLeftMode() {
        return leftMode;
    }

    void setLeftMode(int value) {
        leftMode = value;
    }

    private double top;

    double getTop() {
        return top;
    }

    void setTop(double value) {
        top = value;
    }

    private int topMode = 1;

    int getTopMode() {
        return topMode;
    }

    void setTopMode(int value) {
        topMode = value;
    }

    private double width;

    double getWidth() {
        return width;
    }

    void setWidth(double value) {
        width = value;
    }

    private int widthMode = 1;

    int getWidthMode() {
        return widthMode;
    }

    void setWidthMode(int value) {
        widthMode = value;
    }
}
