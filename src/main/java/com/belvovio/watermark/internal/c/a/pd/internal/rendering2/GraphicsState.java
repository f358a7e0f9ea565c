package com.belvovio.watermark.internal.c.a.pd.internal.rendering2;

import com.belvovio.watermark.internal.pdf.internal.drawing.TransformMatrix;
import java.awt.Paint;
import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;

/**
 * Mutable drawing state held on the renderer's state stack. Copies share every field except the
 * transformation matrix (the clip field), which copyState duplicates.
 */
public class GraphicsState implements DeepCloneable, Cloneable {
    private int blendMode;
    private float lineWidth;
    private float[] dashArray;
    private int dashPhase;
    private int lineCap;
    private float miterLimit;
    private float flatness;
    private Paint strokeColor;
    private Paint fillColor;
    private com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontInfo fillPattern;
    private float opacity;
    private int renderMode;
    private float fontSize;
    private TransformMatrix clip;

    public int getBlendMode() {
        return blendMode;
    }

    public void setBlendMode(int value) {
        blendMode = value;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float value) {
        lineWidth = value;
    }

    public float[] getDashArray() {
        return dashArray;
    }

    public void setDashArray(float[] value) {
        dashArray = value;
    }

    public int getDashPhase() {
        return dashPhase;
    }

    public void setDashPhase(int value) {
        dashPhase = value;
    }

    public void setLineCap(int value) {
        lineCap = value;
    }

    public float getMiterLimit() {
        return miterLimit;
    }

    public void setMiterLimit(float value) {
        miterLimit = value;
    }

    public void setFlatness(float value) {
        flatness = value;
    }

    public Paint getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(Paint value) {
        strokeColor = value;
    }

    public void setFillColor(Paint value) {
        fillColor = value;
    }

    public com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontInfo getFillPattern() {
        return fillPattern;
    }

    public void setFillPattern(com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontInfo value) {
        fillPattern = value;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float value) {
        opacity = value;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(int value) {
        renderMode = value;
    }

    public void setFontSize(float value) {
        fontSize = value;
    }

    public TransformMatrix getClip() {
        return clip;
    }

    public void setClip(TransformMatrix value) {
        clip = value;
    }

    /**
     * Concatenates the given matrix with the transformation matrix (the given one applies first).
     * An existing matrix is changed in place, so every holder of that object sees the change. On
     * the first call a copy is stored, so later concatenations never alter the caller's matrix.
     * With no matrix set yet, a null argument throws NullPointerException.
     */
    public void mergeClip(TransformMatrix clip) {
        if (getClip() != null) {
            getClip().multiply(clip);
        } else {
            setClip(clip.copy());
        }
    }

    /**
     * Shallow clone plus its own matrix copy, so mergeClip on the new state cannot change the
     * parent's matrix. The dash array, paints and fill pattern stay shared with the original.
     */
    public GraphicsState copyState() {
        GraphicsState newState = (GraphicsState) cloneShallow();
        if (getClip() != null) {
            newState.setClip(getClip().copy());
        }
        return newState;
    }

    /**
     * The class implements Cloneable, so the catch only satisfies the checked exception.
     */
    protected Object cloneShallow() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Same as copyState: only the clip is duplicated.
     */
    public Object deepClone() {
        return copyState();
    }
}
