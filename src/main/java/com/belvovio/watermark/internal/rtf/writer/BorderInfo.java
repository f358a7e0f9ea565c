package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * One border of a paragraph, cell, page or shape: its line style (numbered as MS-DOC BrcType: 0
 * none, 1 single, 2 thick, 3 double, 5 hairline, 6 dotted, 7 dashed... 27 inset, 255 nil), the
 * width of its line and its distance from the text in points, its color (empty for automatic),
 * and whether it has a shadow or a frame effect.
 */
public class BorderInfo implements Cloneable {
    private Attachment owner;

    /** The cell formatting the border was set through, or null. */
    Attachment getOwner() {
        return owner;
    }

    void setOwner(Attachment value) {
        owner = value;
    }

    private int lineStyle;
    private double lineWidth;
    private double spacing;
    private Color2 color = Color2.EMPTY;
    private boolean shadow;
    private boolean frame;

    public BorderInfo() {
    }

    /**
     * The border that the attribute of the key gives on the source (a run's character border,
     * ECMA-376 part 1, 17.3.2.4 bdr), none until set.
     */
    BorderInfo(BorderAttrSource source, int key) {
        this();
    }

    public int getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(int value) {
        lineStyle = value;
    }

    /**
     * Whether the border is the nil border, which removes a border that a style gives.
     */
    public boolean isNil() {
        return lineStyle == 255;
    }

    /**
     * Sets no border.
     */
    public void setNone(boolean value) {
        if (value) {
            lineStyle = 0;
        }
    }

    /**
     * Whether the border is an art border (MS-DOC brcType 0x40 and above, page borders only).
     */
    public boolean isArt() {
        return lineStyle >= 64 && lineStyle != 255;
    }

    /**
     * Whether a line is drawn: a line style other than none or nil.
     */
    public boolean isVisible() {
        return lineStyle != 0 && lineStyle != 255;
    }

    /**
     * The width of the line in points.
     */
    public double getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(double value) {
        lineWidth = value;
    }

    /**
     * The width of the line in points (see getLineWidth).
     */
    public double getBorderWidth() {
        return lineWidth;
    }

    /**
     * Whether no line is drawn (see isVisible).
     */
    public boolean isHidden() {
        return !isVisible();
    }

    /**
     * The distance of the border from the text, in points.
     */
    public double getSpacing() {
        return spacing;
    }

    /**
     * The distance of the border from the text, in points (see getSpacing).
     */
    public double getDistanceFromText() {
        return getSpacing();
    }

    public void setSpacing(double value) {
        spacing = value;
    }

    public Color2 getColor() {
        return color;
    }

    public void setColor(Color2 value) {
        color = value == null ? Color2.EMPTY : value;
    }

    public boolean getShadow() {
        return shadow;
    }

    public void setShadow(boolean value) {
        shadow = value;
    }

    public boolean getFrame() {
        return frame;
    }

    public void setFrame(boolean value) {
        frame = value;
    }

    public void copyFrom(BorderInfo source) {
        lineStyle = source.lineStyle;
        lineWidth = source.lineWidth;
        spacing = source.spacing;
        color = source.color;
        shadow = source.shadow;
        frame = source.frame;
    }

    public BorderInfo deepClone() {
        BorderInfo that = new BorderInfo();
        that.copyFrom(this);
        return that;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BorderInfo)) {
            return false;
        }
        BorderInfo that = (BorderInfo) obj;
        return lineStyle == that.lineStyle && lineWidth == that.lineWidth && spacing == that.spacing
                && color.toArgb() == that.color.toArgb() && color.isEmpty() == that.color.isEmpty()
                && shadow == that.shadow && frame == that.frame;
    }

    @Override
    public int hashCode() {
        return lineStyle * 31 + Double.hashCode(lineWidth) * 17 + color.toArgb();
    }

    /**
     * Sets the line style (see setLineStyle), under the name the VML reader uses.
     */
    void setLineType(int value) {
        setLineStyle(value);
    }

    /**
     * The width of the line in eighths of a point (MS-DOC dptLineWidth).
     */
    public int getWidth() {
        return (int) Math.round(lineWidth * 8);
    }

    /**
     * Whether the border sets nothing of its own (no line, width, colour, spacing, shadow or
     * frame), so that the one of the table or style applies.
     */
    public boolean isInherited() {
        return lineStyle == 0 && lineWidth == 0 && (color == null || color.isEmpty()) && spacing == 0 && !shadow && !frame;
    }

    /**
     * The border as it is written: a nil border as none.
     */
    public BorderInfo toBorder() {
        if (!isNil()) {
            return this;
        }
        BorderInfo none = new BorderInfo();
        none.setNone(true);
        return none;
    }

    /** No border: no line, no width, no colour. */
    public static final BorderInfo EMPTY = new BorderInfo();

    /**
     * Whether the other border has the same line, width, colour, spacing, shadow and frame.
     */
    public boolean isSameAs(BorderInfo other) {
        return other != null && lineStyle == other.lineStyle && lineWidth == other.lineWidth
                && spacing == other.spacing && shadow == other.shadow && frame == other.frame
                && (color == null ? other.color == null : color.equals(other.color));
    }

    /** Sets the colour from a java.awt colour (see setColor(Color2)). */
    public void setColor(java.awt.Color value) {
        setColor(value == null ? null : Color2.fromColor(value));
    }

    /** A copy of the border to set as an attribute of another format (deepClone). */
    public BorderInfo toAttribute() {
        return deepClone();
    }
}
