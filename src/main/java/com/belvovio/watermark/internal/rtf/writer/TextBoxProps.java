package com.belvovio.watermark.internal.rtf.writer;

public class TextBoxProps {
    private boolean fitShapeToText;
    private double internalMarginBottom;
    private double internalMarginLeft;
    private double internalMarginRight;
    private double internalMarginTop;
    private int layoutFlow;
    private int textBoxWrapMode;
    private int textFrameFlags;

    public boolean getFitShapeToText() {
        return fitShapeToText;
    }

    public double getInternalMarginBottom() {
        return internalMarginBottom;
    }

    public double getInternalMarginLeft() {
        return internalMarginLeft;
    }

    public double getInternalMarginRight() {
        return internalMarginRight;
    }

    public double getInternalMarginTop() {
        return internalMarginTop;
    }

    public int getLayoutFlow() {
        return layoutFlow;
    }

    public int getTextBoxWrapMode() {
        return textBoxWrapMode;
    }

    public int getTextFrameFlags() {
        return textFrameFlags;
    }

    public Object setFitShapeToText(boolean value) {
        return null;
    }

    public Object setInternalMarginBottom(double value) {
        return null;
    }

    public Object setInternalMarginLeft(double value) {
        return null;
    }

    public Object setInternalMarginRight(double value) {
        return null;
    }

    public Object setInternalMarginTop(double value) {
        return null;
    }

    public Object setLayoutFlow(int value) {
        return null;
    }

    public Object setTextBoxWrapMode(int value) {
        return null;
    }

    public Object setTextFrameFlags(int value) {
        return null;
    }
}
