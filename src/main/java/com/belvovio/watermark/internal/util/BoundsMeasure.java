/*
 * Walks a node tree as a visitor and grows one rectangle around what it meets: the outline of each
 * path, the rectangle of each raster node and the origin point of each text node. A stack of
 * transforms follows the nesting. For group, path, text and raster nodes, the node's matrix is
 * composed onto the current transform while the node is measured, and the outer transform is
 * restored afterwards. Path segments arrive through the shape, clip and transform visits, which
 * are fed to the PathBuilder between a path's enter and exit.
 */
package com.belvovio.watermark.internal.util;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.Stack;

/**
 * Measures the bounds of nodes under their transforms: the paths' geometry, the images' rectangles
 * and the text runs' origins.
 */
final class BoundsMeasure extends ScriptVisitor {
    private final PathBuilder pathBuilder = new PathBuilder();
    private final Stack<AffineTransform> transforms = new Stack<AffineTransform>();
    private AffineTransform transform = new AffineTransform();
    /**
     * Null until something is measured, and never reset, so it covers every node passed to add.
     */
    private Rectangle2D bounds;

    public void add(PageNode node) throws Exception {
        node.accept(this);
    }

    /** The larger of the width and height measured; 0 before anything is measured. */
    public float getExtent() {
        return bounds == null ? 0 : (float) Math.max(bounds.getWidth(), bounds.getHeight());
    }

    public Rectangle2D getBounds() {
        return bounds;
    }

    private void push(Node node) {
        // Pushed even when the node has no matrix, so every pop has a matching push.
        transforms.push(transform);
        if (node.getMatrix() != null) {
            // A copy is changed so the transform saved on the stack stays intact; concatenate
            // applies the node's matrix to points before the outer transforms.
            transform = new AffineTransform(transform);
            transform.concatenate(ColorUtils.toAffine(node.getMatrix()));
        }
    }

    private void pop() {
        transform = transforms.pop();
    }

    private void include(Rectangle2D rect) {
        if (bounds == null) {
            // Copied, so growing the bounds later does not change the rectangle that was passed
            // in.
            bounds = rect.getBounds2D();
        } else {
            bounds.add(rect);
        }
    }

    @Override
    public void visit(GroupNode groupNode) throws Exception {
        push(groupNode);
    }

    @Override
    public void leave(GroupNode groupNode) throws Exception {
        pop();
    }

    @Override
    public void enter(PathNode pathNode) throws Exception {
        push(pathNode);
        pathBuilder.enter(pathNode);
    }

    @Override
    public void exit(PathNode pathNode) throws Exception {
        GeneralPath path = pathBuilder.toPath();
        // No current point means nothing was added to the path, so an empty path adds no bounds.
        if (path.getCurrentPoint() != null) {
            include(path.createTransformedShape(transform).getBounds2D());
        }
        pop();
    }

    @Override
    public void visit(ShapeNode shapeNode) throws Exception {
        pathBuilder.visit(shapeNode);
    }

    @Override
    public void leave(ShapeNode shapeNode) throws Exception {
        pathBuilder.leave(shapeNode);
    }

    @Override
    public void visit(ClipNode clipNode) throws Exception {
        pathBuilder.visit(clipNode);
    }

    @Override
    public void visit(TransformNode transformNode) throws Exception {
        pathBuilder.visit(transformNode);
    }

    @Override
    public void visit(TextNode textNode) throws Exception {
        push(textNode);
        long location = textNode.getLocation();
        // A zero-size rectangle still grows the bounds to take in the point.
        include(transform.createTransformedShape(
            new Rectangle2D.Float(PackedPoint.getX(location), PackedPoint.getY(location), 0, 0)).getBounds2D());
        pop();
    }

    @Override
    public void leave(RasterNode rasterNode) throws Exception {
        push(rasterNode);
        long location = rasterNode.getLocation();
        long size = rasterNode.getSize();
        include(transform.createTransformedShape(new Rectangle2D.Float(PackedPoint.getX(location),
            PackedPoint.getY(location), PackedSize.getWidth(size), PackedSize.getHeight(size))).getBounds2D());
        pop();
    }
}
