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

    public void setFitShapeToText(boolean value) {
        this.fitShapeToText = value;
    }

    public void setInternalMarginBottom(double value) {
        this.internalMarginBottom = value;
    }

    public void setInternalMarginLeft(double value) {
        this.internalMarginLeft = value;
    }

    public void setInternalMarginRight(double value) {
        this.internalMarginRight = value;
    }

    public void setInternalMarginTop(double value) {
        this.internalMarginTop = value;
    }

    public void setLayoutFlow(int value) {
        this.layoutFlow = value;
    }

    public void setTextBoxWrapMode(int value) {
        this.textBoxWrapMode = value;
    }

    public void setTextFrameFlags(int value) {
        this.textFrameFlags = value;
    }
}
