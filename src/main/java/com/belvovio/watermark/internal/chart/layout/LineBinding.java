/*
 * Bundles the inputs of one line render: a context, a transform matrix, the shape path, a colour
 * context, an effect, an optional renderer and an int value. One constructor takes the matrix
 * directly, sets the int to -1 and leaves the renderer null. The other takes the renderer, uses
 * its transform as the matrix and stores the given int. Both go through initialize, which stores
 * the context's copy rather than the passed object.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

final class LineBinding {
    private BaseRenderer styleSource;
    private LineContext context;
    private Matrix geometry;
    private GraphicsPath shape;
    private ColorContext paint;
    private LineEffect effect;
    private int sequence;

    public LineBinding(LineContext context, Matrix geometry, GraphicsPath shape, ColorContext paint, LineEffect effect) {
        this.initialize(context, geometry, shape, paint, (int) -1, effect);
    }

    /**
     * renderer must be non-null, since its transform is read before initialize runs.
     */
    public LineBinding(LineContext context, BaseRenderer renderer, GraphicsPath shape, ColorContext paint, int sequence, LineEffect effect) {
        this.styleSource = renderer;
        this.initialize(context, renderer.getTransform(), shape, paint, sequence, effect);
    }

    public final BaseRenderer getStyleSource() {
        return this.styleSource;
    }

    public final void setStyleSource(BaseRenderer value) {
        this.styleSource = value;
    }

    /**
     * context must be a ShapeBounds or the cast throws ClassCastException; the result of copy() is
     * stored, not the caller's object.
     */
    private void initialize(LineContext context, Matrix geometry, GraphicsPath shape, ColorContext paint, int sequence,
                            LineEffect effect) {
        this.setContext(((ShapeBounds) context).copy());
        this.setGeometry(geometry);
        this.setShape(shape);
        this.setPaint(paint);
        this.sequence = sequence;
        this.setEffect(effect);
    }

    public final LineContext getContext() {
        return this.context;
    }

    public final void setContext(LineContext value) {
        this.context = value;
    }

    public final Matrix getGeometry() {
        return this.geometry;
    }

    public final void setGeometry(Matrix value) {
        this.geometry = value;
    }

    public final GraphicsPath getShape() {
        return this.shape;
    }

    public final void setShape(GraphicsPath value) {
        this.shape = value;
    }

    public final ColorContext getPaint() {
        return this.paint;
    }

    public final void setPaint(ColorContext value) {
        this.paint = value;
    }

    public final LineEffect getEffect() {
        return this.effect;
    }

    public final void setEffect(LineEffect value) {
        this.effect = value;
    }

    /** The shape type of the shape bound (-1 when the binding was made without a renderer). */
    public final int getKind() {
        return sequence;
    }

    /**
     * Reads the same field as getKind.
     */
    public final int getSequence() {
        return this.sequence;
    }
}
