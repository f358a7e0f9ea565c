package com.belvovio.watermark.internal.rtf.writer;

public class CharacterContext {
    public com.belvovio.watermark.internal.rtf.writer.DocumentCache documentCache;
    private int caps;
    private int charSpacing;
    private boolean docGrid;
    private com.belvovio.watermark.internal.rtf.writer.FontInfo fontInfo;
    private com.belvovio.watermark.internal.rtf.writer.HintOptions hintOptions;
    private com.belvovio.watermark.internal.rtf.writer.Metrics metrics;
    private com.belvovio.watermark.internal.rtf.writer.PaddingInfo paddingInfo;
    private int position;
    private Object renderingMode;
    private int scale;
    private Object spacingTwips;
    private boolean textFlag;
    private com.belvovio.watermark.internal.rtf.writer.TextMeasurer textMeasurer;
    private Object verticalOffset;

    public int getCaps() {
        return caps;
    }

    public int getCharSpacing() {
        return charSpacing;
    }

    public com.belvovio.watermark.internal.rtf.writer.FontInfo getFontInfo() {
        return fontInfo;
    }

    public com.belvovio.watermark.internal.rtf.writer.HintOptions getHintOptions() {
        return hintOptions;
    }

    public com.belvovio.watermark.internal.rtf.writer.Metrics getMetrics() {
        return metrics;
    }

    public com.belvovio.watermark.internal.rtf.writer.PaddingInfo getPaddingInfo() {
        return paddingInfo;
    }

    public int getPosition() {
        return position;
    }

    public Object getRenderingMode() {
        return renderingMode;
    }

    public int getScale() {
        return scale;
    }

    public Object getSpacingTwips() {
        return spacingTwips;
    }

    public com.belvovio.watermark.internal.rtf.writer.TextMeasurer getTextMeasurer() {
        return textMeasurer;
    }

    public Object getVerticalOffset() {
        return verticalOffset;
    }

    public boolean hasDocGrid() {
        return docGrid;
    }

    public boolean hasTextFlag() {
        return textFlag;
    }
}
