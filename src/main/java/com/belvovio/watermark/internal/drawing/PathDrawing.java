package com.belvovio.watermark.internal.drawing;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

/**
 * A region (.NET System.Drawing.Region): an area of the plane made of paths and rectangles joined
 * by union, intersection, exclusion, complement and exclusive-or. A new region is infinite; as in
 * GDI+, the infinite region is the square from -4194304 to 4194304 on both axes.
 */
public class PathDrawing extends ShapeWrapper {
    private static final float INFINITE_ORIGIN = -4194304f;
    private static final float INFINITE_SIZE = 8388608f;

    /**
     * An infinite region.
     */
    public PathDrawing() {
        super(infiniteArea());
    }

    /**
     * The region inside the shape (a path's interior by its fill mode).
     */
    public PathDrawing(Shape shape) {
        super(new Area(shape));
    }

    /**
     * The region inside the rectangle.
     */
    public PathDrawing(FloatRectangle rect) {
        super(new Area(FloatRectangle.toRectangle2D(rect)));
    }

    private static Area infiniteArea() {
        return new Area(new Rectangle2D.Float(INFINITE_ORIGIN, INFINITE_ORIGIN, INFINITE_SIZE, INFINITE_SIZE));
    }

    /**
     * The area the region covers; callers that change it work on a clone.
     */
    public Area getArea() {
        return (Area) getShape();
    }

    /**
     * True when the region is infinite (.NET Region.IsInfinite): the region is kept in world
     * units, so only its extent decides, whatever graphics it is tested for.
     */
    public boolean isSimpleFor(Object graphics) {
        Area area = getArea();
        return area.isRectangular() && area.getBounds2D().equals(infiniteArea().getBounds2D());
    }

    public PathDrawing copyRegion() {
        return new PathDrawing((Area) getArea().clone());
    }

    public PathDrawing deepClone() {
        return copyRegion();
    }

    /**
     * Makes the region empty (.NET Region.MakeEmpty).
     */
    public void setEmpty() {
        setShape(new Area());
    }

    /**
     * Makes the region infinite (.NET Region.MakeInfinite).
     */
    public void setInfinite() {
        setShape(infiniteArea());
    }

    public void union(PathDrawing region) {
        getArea().add(region.getArea());
    }

    public void intersect(PathDrawing region) {
        getArea().intersect(region.getArea());
    }

    public void xor(PathDrawing region) {
        getArea().exclusiveOr(region.getArea());
    }

    /**
     * Leaves the part of this region outside the other.
     */
    public void exclude(PathDrawing region) {
        getArea().subtract(region.getArea());
    }

    /**
     * Becomes the part of the other region outside this one.
     */
    public void complement(PathDrawing region) {
        Area result = (Area) region.getArea().clone();
        result.subtract(getArea());
        setShape(result);
    }

    /**
     * Adds the rectangle to the region (.NET Region.Union(Rectangle)).
     */
    public void addRect(IntRectangle rect) {
        getArea().add(new Area(new Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight())));
    }

    /**
     * Adds the rectangle to the region (.NET Region.Union(RectangleF), as addPoint).
     */
    public void addRect(FloatRectangle rect) {
        addPoint(rect);
    }

    /**
     * Limits the region to the rectangle (.NET Region.Intersect(RectangleF), as setClipBounds).
     */
    public void addRectSpaced(FloatRectangle rect) {
        setClipBounds(rect);
    }

    /**
     * Limits the region to the rectangle (.NET Region.Intersect(RectangleF)).
     */
    public void setClipBounds(FloatRectangle rect) {
        getArea().intersect(new Area(FloatRectangle.toRectangle2D(rect)));
    }

    /**
     * Adds the rectangle to the region (.NET Region.Union(RectangleF)).
     */
    public void addPoint(FloatRectangle rect) {
        getArea().add(new Area(FloatRectangle.toRectangle2D(rect)));
    }

    /**
     * Moves the region by the offsets (.NET Region.Translate).
     */
    public void setPoint(float dx, float dy) {
        getArea().transform(java.awt.geom.AffineTransform.getTranslateInstance(dx, dy));
    }

    /**
     * Adds the area of a path to the region (.NET Region.Union(GraphicsPath)).
     */
    public void mergePath(com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath path) {
        getArea().add(new java.awt.geom.Area(path));
    }

    /**
     * Limits the region to the area of a path (.NET Region.Intersect(GraphicsPath)), as the pie
     * layouts test a leader line's outline against the pie.
     */
    public void setBoundary(com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath path) {
        getArea().intersect(new java.awt.geom.Area(path));
    }

    /**
     * Limits the region to the area of a path (.NET Region.Intersect(GraphicsPath)), as setBoundary.
     */
    public void addPath(com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath path) {
        setBoundary(path);
    }

    /**
     * True when the region covers some area (.NET !Region.IsEmpty(Graphics)); the region is kept
     * in world units, so the graphics does not change the answer.
     */
    public boolean intersectsGraphics(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics graphics) {
        return !getArea().isEmpty();
    }

    /**
     * True when the region covers some area, as intersectsGraphics.
     */
    public boolean intersects(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics graphics) {
        return intersectsGraphics(graphics);
    }
}
