/*
 * Holds five separate chart protection flags as plain getter and setter pairs; no flag depends on
 * another, and setting one leaves the others as they were.
 */
package com.belvovio.watermark.internal.rtf.writer;

/**
 * The protection of a chart (ECMA-376 part 1, 21.2.2.149 protection).
 */
class Protection {

    /**
     * Every flag starts false, as a Java boolean field does, so a new instance reports no
     * protection of any kind until a setter sets it.
     */
    private boolean chartObject;

    boolean isChartObject() {
        return chartObject;
    }

    void setChartObject(boolean value) {
        chartObject = value;
    }

    private boolean data;

    boolean isData() {
        return data;
    }

    void setData(boolean value) {
        data = value;
    }

    private boolean formatting;

    boolean isFormatting() {
        return formatting;
    }

    void setFormatting(boolean value) {
        formatting = value;
    }

    private boolean selection;

    boolean isSelection() {
        return selection;
    }

    void setSelection(boolean value) {
        selection = value;
    }

    private boolean userInterface;

    boolean isUserInterface() {
        return userInterface;
    }

    void setUserInterface(boolean value) {
        userInterface = value;
    }
}
