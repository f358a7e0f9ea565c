/*
 * Holds one snapshot of drawing settings: the transformation matrix, fill and stroke color spaces,
 * colors and alphas, text settings and line settings. ContentWriter2 compares requested values
 * with these fields to skip operators that would change nothing. It pushes a copy on save and pops
 * it on restore. Defaults are DeviceGray black, full opacity, line width 1 and miter limit 10; the
 * other numbers start at zero and the font at null.
 */
package com.belvovio.watermark.internal.pattern;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.core.engine.system.internal.drawing.RgbaColor;
import com.belvovio.watermark.internal.c.a.s.internal.fonts.FontResource;

/**
 * State of drawing commands.
 */
public class GraphicsState implements Cloneable {
    /**
     * Despite its name, this is the current transformation matrix; ContentWriter2 adds each cm
     * matrix to it in place and maps points through it.
     */
    private Matrix clipPath = new Matrix();

    private PdfColorSpace fillColorSpace = PdfColorSpace.getDeviceGray();
    private PdfColorSpace strokeColorSpace = PdfColorSpace.getDeviceGray();

    private RgbaColor fillColor = RgbaColor.BLACK;
    private RgbaColor strokeColor = RgbaColor.BLACK;
    /**
     * A value of 1 means opaque; ContentWriter2 treats anything below 1 in either alpha as
     * transparency in effect.
     */
    private float fillAlpha = 1f;
    private float strokeAlpha = 1f;

    private float textLeading;
    private FontResource font;
    /**
     * Starts with a null font and size 0, so the first setFont call with a non-null font always
     * emits Tf.
     */
    private float fontSize;
    private int renderingMode;
    private float charSpacing;

    private float lineWidth = 1f;
    private int lineCap;
    private int lineJoin;
    private float miterLimit = 10f;

    /**
     * Makes a copy of the current instance.
     *
     * @return New copy.
     */
    public final GraphicsState copy() {
        // clone copies fields shallowly; the matrix is cloned because it changes in place, while
        // other references stay shared and the setters here only replace them.
        final GraphicsState copy = (GraphicsState) cloneState();
        copy.clipPath = clipPath.cloneMatrix();
        return copy;
    }

    public final Matrix getClipPath() {
        return this.clipPath;
    }

    /**
     * The current transformation matrix (held as clipPath, which "cm" changes in place).
     */
    public final Matrix getCurrentMatrix() {
        // Returns the same object as getClipPath, so changes made through either accessor are seen
        // by both.
        return this.clipPath;
    }

    // Colors
    public final PdfColorSpace getFillColorSpace() {
        return fillColorSpace;
    }

    public final void setFillColorSpace(PdfColorSpace value) {
        fillColorSpace = value;
    }

    public final PdfColorSpace getStrokeColorSpace() {
        return strokeColorSpace;
    }

    public final void setStrokeColorSpace(PdfColorSpace value) {
        strokeColorSpace = value;
    }

    public final RgbaColor getFillColor() {
        return fillColor;
    }

    public final void setFillColor(RgbaColor value) {
        fillColor = value;
    }

    public final float getFillAlpha() {
        return fillAlpha;
    }

    public final void setFillAlpha(float value) {
        fillAlpha = value;
    }

    public final float getStrokeAlpha() {
        return strokeAlpha;
    }

    public final void setStrokeAlpha(float value) {
        strokeAlpha = value;
    }

    public final RgbaColor getStrokeColor() {
        return strokeColor;
    }

    public final void setStrokeColor(RgbaColor value) {
        strokeColor = value;
    }

    // Texts

    public final float getTextLeading() {
        return textLeading;
    }

    public final void setTextLeading(float value) {
        textLeading = value;
    }

    public final FontResource getFont() {
        return font;
    }

    public final void setFont(FontResource value) {
        font = value;
    }

    public final float getFontSize() {
        return fontSize;
    }

    public final void setFontSize(float value) {
        fontSize = value;
    }

    public final int getRenderingMode() {
        return renderingMode;
    }

    public final void setRenderingMode(int value) {
        renderingMode = value;
    }

    public final float getCharSpacing() {
        return charSpacing;
    }

    public final void setCharSpacing(float value) {
        charSpacing = value;
    }

    // Lines

    public final float getLineWidth() {
        return lineWidth;
    }

    public final void setLineWidth(float value) {
        lineWidth = value;
    }

    public final int getLineCap() {
        return lineCap;
    }

    public final void setLineCap(int value) {
        lineCap = value;
    }

    public final int getLineJoin() {
        return lineJoin;
    }

    public final void setLineJoin(int value) {
        lineJoin = value;
    }

    public final float getMiterLimit() {
        return miterLimit;
    }

    public final void setMiterLimit(float value) {
        miterLimit = value;
    }

    /**
     * Object.clone succeeds because the class implements Cloneable; the checked exception is only
     * rethrown as an unchecked one.
     */
    protected Object cloneState() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
