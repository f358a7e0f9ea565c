package com.belvovio.watermark.internal.converted.lib.system.internal.drawing;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

/**
 * Defines properties for drawing lines and curves.
 */
public class Pen implements Cloneable {
    private static final float[] dashPatternDash = new float[]{3.0f, 1.0f};
    private static final float[] dashDotPattern = new float[]{3.0f, 1.0f, 1.0f, 1.0f};
    private static final float[] dashDotDotPattern = new float[]{3.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f};
    private static final float[] dotPattern = new float[]{1.0f, 1.0f};
    private static final float[] emptyPattern = new float[0];
    private float[] dashOffsetPattern = emptyPattern;
    /**
     * Specifies how the start of a line is drawn.
     */
    private int startCap = 0;
    private float dashPhase;
    private float[] dashPattern = emptyPattern;
    private int dashStyleValue = 0;
    /**
     * Specifies how the end of a line is drawn.
     */
    private int endCap = 0;
    private int dashCapOffset = 0;
    private float miterLimit = 10.0f;
    /**
     * Specifies how lines and curves are joined.
     */
    private int lineJoin = 0;
    /**
     * Specifies the drawing line width.
     */
    private float width = 1;
    /**
     * Specifies the brush this Pen is drawn with.
     */
    private Paint2 brush;

    private int style;

    /**
     * Initializes a new instance of the Pen class.
     *
     * @param startColorAndEndColor Specified start and end colors.
     */
    public Pen(ColorSpace2 startColorAndEndColor) {
        this(startColorAndEndColor, 1);
    }

    /**
     * Initializes a new instance of the Pen class.
     *
     * @param startColorAndEndColor Specified start and end colors.
     * @param width                 The width of the new Pen.
     */
    public Pen(ColorSpace2 startColorAndEndColor, float width) {
        this(new GradientPaint(startColorAndEndColor), width);
    }

    /**
     * Initializes a new instance of the Pen class.
     *
     * @param brush The brush that determines the fill properties of this Pen.
     * @param width The width of the new Pen.
     */
    public Pen(Paint2 brush, float width) {
        if (brush == null) {
            throw new ArgumentNullException("brush");
        }
        this.brush = brush;
        this.width = width;
    }

    /**
     * Gets style.
     *
     * @return the style
     */
    public final int getStyle() {
        return style;
    }

    /**
     * Gets the width of this Pen, in pixels.
     *
     * @return the width.
     */
    public final float getWidth() {
        return width;
    }

    /**
     * Sets the width of this Pen, in pixels.
     *
     * @param value the width.
     */
    public final void setWidth(float value) {
        width = value;
    }

    /**
     * Gets a value that describes the style of corners used to join line segments.
     *
     * @return The type of joins used between line segments drawn with this Pen.
     */
    public final int getLineJoin() {
        return lineJoin;
    }

    /**
     * Sets a value that describes the style of corners used to join line segments.
     *
     * @param value the lineJoin.
     */
    public final void setLineJoin(int value) {
        lineJoin = value;
    }

    /**
     * Gets how a line that is drawn with this Pen ends.
     *
     * @return the endCap.
     */
    public final int getEndCap() {
        return endCap;
    }

    /**
     * Sets how a line that is drawn with this Pen ends.
     *
     * @param value the endCap.
     */
    public final void setEndCap(int value) {
        endCap = value;
    }

    /**
     * Gets a value indicating how the distance between the start and end of a dash pattern is calculated.
     *
     * @return the dashCapOffset.
     */
    public final int getDashCapOffset() {
        return dashCapOffset;
    }

    /**
     * Sets a value indicating how the distance between the start and end of a dash pattern is calculated.
     *
     * @param value the dashCapOffset.
     */
    public final void setDashCapOffset(int value) {
        dashCapOffset = value;
    }

    /**
     * Sets the cap of the dashes (.NET DashCap: 0 Flat, 2 Round, 3 Triangle).
     *
     * @param value the dash cap.
     */
    public final void setDashStyle(int value) {
        dashCapOffset = value;
    }

    /**
     * Gets the brush that determines the characteristics of this Pen.
     *
     * @return the brush.
     */
    public final Paint2 getBrush() {
        return brush;
    }

    /**
     * Gets the limit on the ratio of miter length to stroke width that can be drawn.
     *
     * @return the miterLimit.
     */
    public final float getMiterLimit() {
        return miterLimit;
    }

    /**
     * Gets the distance from the start of each segment of a dash pattern to start drawing a line.
     *
     * @return the dashPhase.
     */
    public final float getDashPhase() {
        return dashPhase;
    }

    /**
     * Gets how a line that is drawn with this Pen starts.
     *
     * @return the startCap.
     */
    public final int getStartCap() {
        return startCap;
    }

    /**
     * Sets how a line that is drawn with this Pen starts.
     *
     * @param value the startCap.
     */
    public final void setStartCap(int value) {
        startCap = value;
    }

    /**
     * Gets the dash style of lines drawn with this Pen.
     *
     * @return The dash style used for lines drawn with this pen.
     */
    public final int getDashStyleValue() {
        return dashStyleValue;
    }

    /**
     * Sets the dash style of lines drawn with this Pen and selects the matching dash pattern.
     *
     * @param value the dashStyleValue.
     */
    public final void setDashStyleValue(int value) {
        dashStyleValue = value;
        switch (dashStyleValue) {
            case 0:
                dashPattern = emptyPattern;
                return;
            case 1:
                dashPattern = dashPatternDash;
                return;
            case 2:
                dashPattern = dotPattern;
                return;
            case 3:
                dashPattern = dashDotPattern;
                return;
            case 4:
                dashPattern = dashDotDotPattern;
                return;
            case 5:
                // custom style keeps the current pattern
                return;
            default:
                throw new ArgumentException("Unknown dash style.");
        }
    }

    /**
     * Gets an array of custom dashes and spaces.
     *
     * @return the dashPattern.
     */
    public final float[] getDashPattern() {
        return dashPattern;
    }

    /**
     * Sets an array of custom dashes and spaces.
     *
     * @param value the dashPattern.
     */
    public final void setDashPattern(float[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        dashPattern = value;
        dashStyleValue = 5;
    }

    /**
     * Gets the dash offset pattern.
     *
     * @return the dash offset pattern.
     */
    public final float[] getDashOffsetPattern() {
        return dashOffsetPattern;
    }

    /**
     * Sets the dash offset pattern.
     *
     * @param value the dash offset pattern.
     */
    public final void setDashOffsetPattern(float[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        dashOffsetPattern = value;
    }

    /**
     * The cap of the lines drawn with this pen (its start cap; GDI+ LineCap: 0 flat, 1 square, 2
     * round).
     */
    public final int getLineCap() {
        return startCap;
    }

    /**
     * The cap of the dashes (GDI+ DashCap: 0 flat, 2 round, 3 triangle).
     */
    public final int getStrokeAdjust() {
        return dashCapOffset;
    }

    /**
     * The join the pen's GDI style asks for (PS_JOIN bits 0xF000: round, bevel, miter), as a GDI+
     * LineJoin (2 round, 1 bevel, 0 miter).
     */
    public final int getDefaultLineJoin() {
        switch ((style >> 12) & 0xF) {
            case 0:
                return 2;
            case 1:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * The paint the pen strokes with (as getBrush).
     */
    public final Paint2 getStrokePaint() {
        return brush;
    }
}
