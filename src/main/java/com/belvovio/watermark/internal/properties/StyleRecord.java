/*
 * Stores style values beside the copied header: three size ints, a point array, a dash pattern, a
 * line width, a font style and a font name, each through plain accessors. Only isVisible reads the
 * flags, and it tests bit 15.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Style;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointF;

public class StyleRecord extends ElementStyleBase {
    private int width;
    private int height;
    private int depth;
    private PointF[] fillStyles;
    private short[] dashPattern;
    private int lineWidth;
    private Style fontStyle;
    private String fontName;

    public StyleRecord(Record record) {
        super(record);
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int value) {
        height = value;
    }

    public final int getDepth() {
        return depth;
    }

    public final void setDepth(int value) {
        depth = value;
    }

    public final PointF[] getFillStyles() {
        return fillStyles;
    }

    public final void setFillStyles(PointF[] value) {
        // Stores the array reference as given, so later changes to the caller's array show through
        // getFillStyles.
        fillStyles = value;
    }

    public final short[] getDashPattern() {
        return dashPattern;
    }

    public final void setDashPattern(short[] value) {
        // Keeps the caller's array, not a copy, so edits to it appear in getDashPattern.
        dashPattern = value;
    }

    public final String getFontName() {
        return fontName;
    }

    public final void setFontName(String value) {
        fontName = value;
    }

    public final boolean isVisible() {
        // Bit 15 is the sign bit of the short flags; hasFlag still detects it, so flags 0x8000
        // read as visible.
        return hasFlag(15);
    }

    public final int getLineWidth() {
        return lineWidth;
    }

    public final void setLineWidth(int value) {
        lineWidth = value;
    }

    public final Style getFontStyle() {
        return fontStyle;
    }

    public final void setFontStyle(Style value) {
        fontStyle = value;
    }

}
