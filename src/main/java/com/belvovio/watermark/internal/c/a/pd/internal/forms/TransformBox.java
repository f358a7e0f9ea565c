/*
 * Extends a graphics state so that each style change is also written to the source page's canvas
 * through its state writer. Color changes first save state through the callback and then paint
 * through PathPainter; blend mode and line cap are remapped before writing; miter limit and
 * flatness are written unchanged. The stored clip matrix serves as the current transform:
 * mergeClip adds to it, and setClip cancels it and replaces it with a page-height flip combined
 * with the new matrix. setSourceNode, and setCallback for the color setters, must be called before
 * these setters are used.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.forms;

import com.belvovio.watermark.internal.pdf.Page;
import java.awt.Paint;
import com.belvovio.watermark.internal.c.a.pd.internal.rendering2.GraphicsState;
import com.belvovio.watermark.internal.pdf.internal.drawing.TransformMatrix;

public class TransformBox extends GraphicsState {

    public boolean isSkipTransform() {
        return skipTransform;
    }

    public void setSkipTransform(boolean skipTransform) {
        this.skipTransform = skipTransform;
    }

    /**
     * When true, setClip stores the matrix without writing anything to the canvas.
     */
    private boolean skipTransform;

    public TransformCallback getCallback() {
        return callback;
    }

    public void setCallback(TransformCallback callback) {
        this.callback = callback;
    }

    private TransformCallback callback;

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Stored and returned only; no method here reads it.
     */
    private int orientation;

    public void setSourceNode(Page sourceNode) {
        this.sourceNode = sourceNode;
    }

    private Page sourceNode;

    @Override
    public Paint getStrokeColor() {
        return super.getStrokeColor();
    }

    @Override
    public void setStrokeColor(Paint value) {
        getCallback().saveState2();
        // The false flag marks a stroke; setFillColor passes true to the same call.
        PathPainter.paint(value, false, sourceNode, this.getClip(), getCallback());
        super.setStrokeColor(value);
    }

    @Override
    public int getBlendMode() {
        return super.getBlendMode();
    }

    @Override
    public void setBlendMode(int value) {
        super.setBlendMode(value);
        // values 1 and 2 are swapped between the two conventions
        int mode = 0;
        // The swap maps 1 to 2 and 2 to 1; every other value, whether 0 or above 2, is written as
        // 0. The base state keeps the unmapped value.
        switch (value) {
            case 1:
                mode = 2;
                break;
            case 2:
                mode = 1;
                break;
        }
        this.sourceNode.pageObject.getCanvas().getStateWriter().setBlendMode(mode);
    }

    @Override
    public void setLineCap(int value) {
        super.setLineCap(value);
        // Same swap as for blend mode: 1 and 2 trade places, and anything else becomes 0.
        int cap = 0;
        switch (value) {
            case 1:
                cap = 2;
                break;
            case 2:
                cap = 1;
                break;
        }
        sourceNode.pageObject.getCanvas().getStateWriter().setLineCap(cap);
    }


    @Override
    public float getMiterLimit() {
        return super.getMiterLimit();
    }

    @Override
    public void setMiterLimit(float value) {
        super.setMiterLimit(value);
        this.sourceNode.pageObject.getCanvas().getStateWriter().setMiterLimit(value);
    }

    @Override
    public void setFlatness(float value) {
        super.setFlatness(value);
        this.sourceNode.pageObject.getCanvas().getStateWriter().setFlatness(value);
    }

    @Override
    public void setFillColor(Paint value) {
        getCallback().saveState2();
        PathPainter.paint(value, true, this.sourceNode, this.getClip(), getCallback());
        super.setFillColor(value);
    }

    @Override
    public void mergeClip(TransformMatrix value) {
        float[] m = value.getElements();
        // The matrix goes to the canvas first. When no matrix is stored, a copy is kept, so later
        // changes to the stored matrix do not touch the caller's object.
        this.sourceNode.pageObject.getCanvas().getStateWriter().concatMatrix(m[0], m[1], m[2], m[3], m[4], m[5]);
        if (super.getClip() != null) {
            super.getClip().multiply(value);
        } else {
            super.setClip(value.copy());
        }
    }

    @Override
    public TransformMatrix getClip() {
        return super.getClip();
    }

    @Override
    public void setClip(TransformMatrix value) {
        if (isSkipTransform())
            super.setClip(value);
        else if (super.getClip() != null) {
            // If there is no stored matrix, or it is the identity or not invertible, the call
            // writes and stores nothing.
            if (!super.getClip().isIdentity() && super.getClip().isInvertible()) {
                // undo the current transform, then apply the new one flipped to the page height
                super.getClip().invert();
                // The stored matrix is inverted in place, so its inverse is what gets written to
                // cancel it.
                float[] m = super.getClip().getElements();
                sourceNode.pageObject.getCanvas().getStateWriter().concatMatrix(m[0], m[1], m[2], m[3], m[4], m[5]);
                // The flip matrix (1, 0, 0, -1, 0, h) maps y to h minus y; with a height of 792, y
                // 0 becomes 792 and y 792 becomes 0.
                TransformMatrix transform = new TransformMatrix(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, (float) sourceNode.getVisibleMediaBox().getHeight());
                transform.multiply(value);
                float[] t = transform.getElements();
                sourceNode.pageObject.getCanvas().getStateWriter().concatMatrix(t[0], t[1], t[2], t[3], t[4], t[5]);
                super.setClip(transform);
            }
        }
    }

}
