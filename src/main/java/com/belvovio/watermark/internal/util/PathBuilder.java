package com.belvovio.watermark.internal.util;

import java.awt.geom.GeneralPath;

/** Builds the Java2D path of a path node from its figures and segments as the node is walked. */
public class PathBuilder extends ScriptVisitor {
    private GeneralPath path = new GeneralPath();

    @Override
    public void enter(PathNode pathNode) throws Exception {
        path = new GeneralPath();
    }

    @Override
    public void exit(PathNode pathNode) throws Exception {
    }

    @Override
    public void visit(ShapeNode shapeNode) throws Exception {
        long start = shapeNode.getStart();
        path.moveTo(PackedPoint.getX(start), PackedPoint.getY(start));
    }

    @Override
    public void leave(ShapeNode shapeNode) throws Exception {
        if (shapeNode.isClosed()) {
            path.closePath();
        }
    }

    @Override
    public void visit(ClipNode line) throws Exception {
        long end = line.getEnd();
        path.lineTo(PackedPoint.getX(end), PackedPoint.getY(end));
    }

    @Override
    public void visit(TransformNode curve) throws Exception {
        long c1 = curve.getControl1();
        long c2 = curve.getControl2();
        long end = curve.getEnd();
        path.curveTo(PackedPoint.getX(c1), PackedPoint.getY(c1), PackedPoint.getX(c2), PackedPoint.getY(c2),
            PackedPoint.getX(end), PackedPoint.getY(end));
    }

    /** The path of the last path node walked, as toPath. */
    public GeneralPath getPath() {
        return toPath();
    }

    /** The path of the last path node walked. */
    public GeneralPath toPath() {
        return path;
    }
}
