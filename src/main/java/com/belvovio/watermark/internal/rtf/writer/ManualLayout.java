package com.belvovio.watermark.internal.rtf.writer;

/**
 * The manual layout of a chart element (ECMA-376 part 1, 21.2.2.95 manualLayout): its position and size, each as a factor or an edge.
 */
class ManualLayout {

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

    private int heightMode;

    int getHeightMode() {
        return heightMode;
    }

    void setHeightMode(int value) {
        heightMode = value;
    }

    private int layoutTarget;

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

    private int leftMode;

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

    private int topMode;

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

    private int widthMode;

    int getWidthMode() {
        return widthMode;
    }

    void setWidthMode(int value) {
        widthMode = value;
    }
}
