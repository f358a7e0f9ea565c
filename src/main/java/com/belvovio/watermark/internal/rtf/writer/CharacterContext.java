package com.belvovio.watermark.internal.rtf.writer;

public class CharacterContext {
    public Object documentCache;
    private int caps;
    private int charSpacing;
    private Object docGrid;
    private Object fontInfo;
    private Object hintOptions;
    private Object metrics;
    private Object paddingInfo;
    private Object position;
    private Object renderingMode;
    private Object scale;
    private Object spacingTwips;
    private Object textFlag;
    private Object textMeasurer;
    private Object verticalOffset;

    public int getCaps() {
        return caps;
    }

    public int getCharSpacing() {
        return charSpacing;
    }

    public Object getFontInfo() {
        return fontInfo;
    }

    public Object getHintOptions() {
        return hintOptions;
    }

    public Object getMetrics() {
        return metrics;
    }

    public Object getPaddingInfo() {
        return paddingInfo;
    }

    public Object getPosition() {
        return position;
    }

    public Object getRenderingMode() {
        return renderingMode;
    }

    public Object getScale() {
        return scale;
    }

    public Object getSpacingTwips() {
        return spacingTwips;
    }

    public Object getTextMeasurer() {
        return textMeasurer;
    }

    public Object getVerticalOffset() {
        return verticalOffset;
    }

    public Object hasDocGrid() {
        return docGrid;
    }

    public Object hasTextFlag() {
        return textFlag;
    }

    public boolean usesDoubleWidth() {
        return false;
    }
}
