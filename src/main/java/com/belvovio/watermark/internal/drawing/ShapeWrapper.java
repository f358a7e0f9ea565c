/*
 * Forwards every java.awt.Shape query to one wrapped shape held in a private field, so a subclass
 * can replace the geometry with setShape and callers see the new shape on their next call. Each
 * forwarding method reads the shape through getShape rather than the field, so a subclass that
 * overrides getShape redirects all of them at once.
 */
package com.belvovio.watermark.internal.drawing;

import com.belvovio.watermark.internal.system.Disposable;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public abstract class ShapeWrapper implements Disposable, Shape {
    /**
     * Not checked for null: with a null shape, each forwarding method throws NullPointerException
     * when it calls into it.
     */
    private Shape shape;

    protected ShapeWrapper(Shape shape) {
        this.shape = shape;
    }

    protected Shape getShape() {
        return this.shape;
    }

    /**
     * Takes effect at once for all forwarding methods, since none of them caches bounds or
     * iterators.
     */
    protected void setShape(Shape value) {
        this.shape = value;
    }

    @Override
    public void dispose() {
        this.markDisposed(true);
    }

    private void markDisposed(boolean disposed) {
    }

    @Override
    public Rectangle getBounds() {
        return this.getShape().getBounds();
    }

    @Override
    public boolean contains(double x, double y) {
        return this.getShape().contains(x, y);
    }

    @Override
    public boolean contains(Point2D p) {
        return this.getShape().contains(p);
    }

    @Override
    public boolean contains(double x, double y, double w, double h) {
        return this.getShape().contains(x, y, w, h);
    }

    @Override
    public boolean contains(Rectangle2D rect2D) {
        return this.getShape().contains(rect2D);
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at) {
        return this.getShape().getPathIterator(at);
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        return this.getShape().getPathIterator(at, flatness);
    }

    @Override
    public Rectangle2D getBounds2D() {
        return this.getShape().getBounds2D();
    }

    @Override
    public boolean intersects(double x, double y, double w, double h) {
        return this.getShape().intersects(x, y, w, h);
    }

    @Override
    public boolean intersects(Rectangle2D rect2D) {
        return this.getShape().intersects(rect2D);
    }
}
