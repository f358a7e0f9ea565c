package com.belvovio.watermark.internal.drawing;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;
import com.belvovio.watermark.internal.system.Disposable;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * Contains basic methods to manipulate with matrix object.
 * The TransformablePaint class defines a brush with an internal transformation matrix.
 */
public abstract class TransformablePaint implements DeepCloneable, Disposable, Paint ,Cloneable {
    /**
     * Owned by this brush: getMatrix hands out copies and setMatrix copies in, so outside matrices
     * do not share it.
     */
    private Matrix matrixState = new Matrix();
    protected boolean transformDirty = false;

    protected abstract Paint getBasePaint();

    @Override
    public PaintContext createContext(java.awt.image.ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        return createPaintContext(cm, deviceBounds, userBounds, xform, hints);
    }

    protected PaintContext createPaintContext(java.awt.image.ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        // A non-invertible brush matrix is skipped, and xform reaches the base paint unchanged.
        if (getMatrix().isInvertible()) {
            Matrix.concatenateInOrder(xform, matrixState.getTransform(), 1);
        }
        return getBasePaint().createContext(cm, deviceBounds, userBounds, xform, hints);
    }

    protected boolean isTransformDirty() {
        return transformDirty;
    }

    protected void markTransformDirty() {
        transformDirty = true;
    }

    @Override
    public abstract Object deepClone();

    @Override
    public int getTransparency() {
        // Once marked dirty, the paint reports OPAQUE whatever the base paint's transparency.
        if(isTransformDirty()){
            return Transparency.OPAQUE;
        }
        return getBasePaint().getTransparency();
    }

    @Override
    public void dispose() {
        // Calls onDispose(true); the base onDispose does nothing.
        onDispose(true);
    }

    protected void onDispose(boolean disposing) {
    }

    protected TransformablePaint copyPaint() {
        // Object.clone copies fields shallowly, so matrixState is replaced to keep the two brushes
        // from sharing one matrix.
        final Object copy = cloneObject();
        ((TransformablePaint)copy).matrixState =  matrixState.copy();
        return (TransformablePaint)copy;
    }

    /**
     * Returns a copy of the transformation matrix associated with the brush.
     *
     * @return The transformation matrix associated with the brush.
     */
    public Matrix getMatrix() {
        return matrixState.copy();
    }

    /**
     * Sets the transformation matrix associated with the brush.
     *
     * @param value The transformation matrix associated with the brush.
     */
    public void setMatrix(Matrix value) {
        // Both checks run before the copy, so a rejected value leaves the brush unchanged.
        if (value == null)
            throw new ArgumentNullException("Value cannot be null");

        if (!value.isInvertible())
            throw new ArgumentException("Value is not valid");

        value.copyTo(matrixState);
    }

    /**
     * Forwards to the translate method with order 0.
     *
     * @param offsetX x-axis offset.
     * @param offsetY y-axis offset.
     */
    public void translate(float offsetX, float offsetY) {
        translateWithMode(offsetX, offsetY, 0);
    }

    protected void translateWithMode(float offsetX, float offsetY, int indexOrdered) {
        matrixState.translateOrdered(offsetX, offsetY, indexOrdered);
    }

    /**
     * Rotates the transformation matrix in the given order.
     *
     * @param angle Rotation angle.
     */
    protected void rotate(float angle, int indexOrdered) {
        matrixState.rotateOrdered(angle, indexOrdered);
    }

    /**
     * Forwards to the scale method with order 0.
     *
     * @param scaleX x-axis scale values.
     * @param scaleY y-axis scale values.
     */
    public void scale(float scaleX, float scaleY) {
        scaleWithMode(scaleX, scaleY, 0);
    }

    protected void scaleWithMode(float scaleX, float scaleY, int indexOrdered) {
        matrixState.scaleOrdered(scaleX, scaleY, indexOrdered);
    }

    protected void applyMatrix(Matrix matrix) {
        applyMatrixWithMode(matrix, 0);
    }

    protected void applyMatrixWithMode(final Matrix matrix, int indexOrdered) {
        if (matrix == null) {
            throw new ArgumentNullException("Value of 'matrix' cannot be null");
        } else if (!matrix.isInvertible()) {
            throw new ArgumentException("Value of 'matrix' is invalid");
        }

        // Working on a copy keeps the caller's matrix unmodified.
        Matrix copy = matrix.copy();
        // Order 0 applies the given matrix after the current one; other orders apply it before.
        // Example: current translate (10,0), given scale 2. Point (0,0) maps to (20,0) with order
        // 0, and to (10,0) otherwise.
        if (indexOrdered == 0) {
            copy.getTransform().concatenate(matrixState.getTransform());
            matrixState.getTransform().setTransform(copy.getTransform());
        } else {
            matrixState.getTransform().concatenate(copy.getTransform());
        }
    }

    protected Object cloneObject() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

}
