package com.belvovio.watermark.internal.rtf.writer;

/**
 * The scaling of an axis (ECMA-376 part 1, 21.2.2.160 scaling).
 */
class Scaling {

    private OfficeElement extensionList;

    OfficeElement getExtensionList() {
        return extensionList;
    }

    void setExtensionList(OfficeElement value) {
        extensionList = value;
    }

    // No logarithmic base (NaN) where the axis is linear (21.2.2.90 logBase absent).
    private double logBase = Double.NaN;

    double getLogBase() {
        return logBase;
    }

    void setLogBase(double value) {
        logBase = value;
    }

    private double max;

    double getMax() {
        return max;
    }

    void setMax(double value) {
        max = value;
    }

    private double min;

    double getMin() {
        return min;
    }

    void setMin(double value) {
        min = value;
    }

    private int orientation;

    int getOrientation() {
        return orientation;
    }

    void setOrientation(int value) {
        orientation = value;
    }
}
