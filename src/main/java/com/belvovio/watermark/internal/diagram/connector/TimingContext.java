package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF;

/**
 * How a shape's interior is drawn, worked out from its Fill Format cells: the pattern and fill
 * mode (2 a gradient), the fore and back colours with their transparencies, the bounds it fills,
 * and the shadow: pattern, colours, offsets, oblique angle, type and whether it shows.
 */
class TimingContext {
    private int pattern;
    private final FormulaValue fillMode = new FormulaValue(0);
    private ColorValue foreColor = ColorValue.empty();
    private ColorValue backColor = ColorValue.empty();
    private double foreTransparency;
    private double backTransparency;
    private RectF bounds = new RectF();
    private int shadowPattern;
    private ColorValue shadowForeColor = ColorValue.empty();
    private ColorValue shadowBackColor = ColorValue.empty();
    private double shadowOffsetX;
    private double shadowOffsetY;
    private double shadowObliqueAngle;
    private int shadowType;
    private final FormulaValue shadowVisibility = new FormulaValue(0);

    int getPattern() {
        return pattern;
    }

    void setPattern(int value) {
        pattern = value;
    }

    /** The fill mode cell (2 where the fill is a gradient). */
    FormulaValue getFillMode() {
        return fillMode;
    }

    ColorValue getForeColor() {
        return foreColor;
    }

    void setForeColor(ColorValue value) {
        foreColor = value;
    }

    ColorValue getBackColor() {
        return backColor;
    }

    void setBackColor(ColorValue value) {
        backColor = value;
    }

    double getForeTransparency() {
        return foreTransparency;
    }

    void setForeTransparency(double value) {
        foreTransparency = value;
    }

    double getBackTransparency() {
        return backTransparency;
    }

    void setBackTransparency(double value) {
        backTransparency = value;
    }

    void setBounds(RectF value) {
        bounds = value;
    }

    void setShadowPattern(int value) {
        shadowPattern = value;
    }

    ColorValue getShadowForeColor() {
        return shadowForeColor;
    }

    void setShadowForeColor(ColorValue value) {
        shadowForeColor = value;
    }

    ColorValue getShadowBackColor() {
        return shadowBackColor;
    }

    void setShadowBackColor(ColorValue value) {
        shadowBackColor = value;
    }

    void setShadowOffsetX(double value) {
        shadowOffsetX = value;
    }

    void setShadowOffsetY(double value) {
        shadowOffsetY = value;
    }

    void setShadowObliqueAngle(double value) {
        shadowObliqueAngle = value;
    }

    void setShadowType(int value) {
        shadowType = value;
    }

    /** The shadow's show cell (ShapeShdwShow). */
    FormulaValue getShadowVisibility() {
        return shadowVisibility;
    }

    /** Whether the fill leaves its foreground colour to the theme: it gives none of its own. */
    boolean isThemed() {
        return foreColor.isEmpty();
    }

    /** The bounds the fill covers. */
    RectF getBounds() {
        return bounds;
    }

    int getShadowPattern() {
        return shadowPattern;
    }
}
