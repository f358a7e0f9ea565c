/*
 * Holds a brush's style, colour value and hatch as plain fields, with copy returning an instance
 * of this same class.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects;

import com.belvovio.watermark.internal.drawing.graphics.ff.emf.EmfObject;

public final class LogBrush extends ObjectList {
    private int brushStyle;
    private int argb32ColorRef;
    private int brushHatch;

    public int getBrushStyle() {
        return brushStyle;
    }

    public void setBrushStyle(int value) {
        brushStyle = value;
    }

    public int getArgb32ColorRef() {
        return argb32ColorRef;
    }

    public void setArgb32ColorRef(int value) {
        argb32ColorRef = value;
    }

    public int getBrushHatch() {
        return brushHatch;
    }

    public void setBrushHatch(int value) {
        brushHatch = value;
    }

    /**
     * The cast requires the inherited copy to produce a LogBrush at runtime; any other type would
     * raise ClassCastException here.
     */
    @Override
    public EmfObject copy() {
        return (LogBrush) super.copy();
    }
}
