package com.belvovio.watermark.internal.pdf;

/**
 * The style a text is drawn with: its font and font size, its colour and background colour,
 * and the height of its lines.
 */
public class TextStyle {
    /**
     * The leading of a line over its font size where the font gives none: 20 %, the line
     * spacing that text tools use by default.
     */
    private static final double LINE_SPACING = 1.2;

    private PdfFont font;
    private float fontSize = 12;
    private DeviceColor color = DeviceColor.getBlack();
    private DeviceColor backgroundColor;
    private DeviceColor strokeColor;

    public PdfFont getFont() {
        return font;
    }

    public void setFont(PdfFont value) {
        font = value;
    }

    /** The same as setFont: the font the text is measured and drawn with. */
    public void setFontMetrics(PdfFont value) {
        setFont(value);
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float value) {
        fontSize = value;
    }

    /** The same as getFontSize. */
    public double getSize() {
        return fontSize;
    }

    public DeviceColor getColor() {
        return color;
    }

    public void setColor(DeviceColor value) {
        color = value;
    }

    /** The colour the text is filled with (the same as setColor). */
    public void setFillColor(DeviceColor value) {
        setColor(value);
    }

    /** The colour the outlines of the text are stroked in; none unless set. */
    public DeviceColor getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(DeviceColor value) {
        strokeColor = value;
    }

    public DeviceColor getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(DeviceColor value) {
        backgroundColor = value;
    }

    /** The distance between the baselines of two lines of the text. */
    public double getLineHeight() {
        return fontSize * LINE_SPACING;
    }
}
