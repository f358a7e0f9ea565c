package com.belvovio.watermark.internal.thirdparty.drawing.graphics;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.GraphicsPathPair;
import com.belvovio.watermark.internal.drawing.TransformablePaint;

/**
 * The pen an image effect draws with, as the effect is set up (a .NET Pen's settings): its brush
 * and width, the alignment, the dash style, pattern, offset and cap, the line join and miter
 * limit, the start and end caps and the custom caps. The effect makes a drawing pen of these each
 * time it is applied.
 */
public class Brush {
    private TransformablePaint brush;
    private float width = 1f;
    private int alignment;
    private int dashCap;
    private float dashOffset;
    private int dashStyle;
    private float[] dashPattern;
    private int lineJoin;
    private float miterLimit = 10f;
    private int startCap;
    private int endCap;
    private GraphicsPathPair customStartCap;
    private GraphicsPathPair customEndCap;

    public Brush(TransformablePaint brush, float width) {
        this.brush = brush;
        this.width = width;
    }

    public TransformablePaint getBrush() { return brush; }
    public void setBrush(TransformablePaint value) { brush = value; }
    public float getWidth() { return width; }
    public void setWidth(float value) { width = value; }
    /** 0 centre, 1 inset (.NET PenAlignment). */
    public int getAlignment() { return alignment; }
    public void setAlignment(int value) { alignment = value; }
    /** 0 flat, 2 round, 3 triangle (.NET DashCap). */
    public int getDashCap() { return dashCap; }
    public void setDashCap(int value) { dashCap = value; }
    public float getDashOffset() { return dashOffset; }
    public void setDashOffset(float value) { dashOffset = value; }
    /** 0 solid to 4 dash-dot-dot, 5 custom (.NET DashStyle). */
    public int getDashStyle() { return dashStyle; }
    public void setDashStyle(int value) { dashStyle = value; }
    /** The dash and space lengths in widths of the pen; none for a solid line. */
    public float[] getDashPattern() { return dashPattern; }
    public void setDashPattern(float[] value) { dashPattern = value; }
    /** 0 miter, 1 bevel, 2 round, 3 miter clipped (.NET LineJoin). */
    public int getLineJoin() { return lineJoin; }
    public void setLineJoin(int value) { lineJoin = value; }
    public float getMiterLimit() { return miterLimit; }
    public void setMiterLimit(float value) { miterLimit = value; }
    /** .NET LineCap: 0 flat, 1 square, 2 round, 3 triangle, 0x10 to 0x14 anchors, 0xff custom. */
    public int getStartCap() { return startCap; }
    public void setStartCap(int value) { startCap = value; }
    public int getEndCap() { return endCap; }
    public void setEndCap(int value) { endCap = value; }
    public GraphicsPathPair getCustomStartCap() { return customStartCap; }
    public void setCustomStartCap(GraphicsPathPair value) { customStartCap = value; }
    public GraphicsPathPair getCustomEndCap() { return customEndCap; }
    public void setCustomEndCap(GraphicsPathPair value) { customEndCap = value; }
}
