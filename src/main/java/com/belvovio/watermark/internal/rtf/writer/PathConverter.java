package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ClipNode;
import com.belvovio.watermark.internal.util.Matrix;
import com.belvovio.watermark.internal.util.PackedPoint;
import com.belvovio.watermark.internal.util.PathNode;
import com.belvovio.watermark.internal.util.ShapeNode;
import com.belvovio.watermark.internal.util.TransformNode;

import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.util.ArrayList;

/**
 * Turns the paths of the page node model into wrap outlines.
 */
final class PathConverter {
    /** How far the straight pieces of a flattened curve may stray from it, in points. */
    private static final double FLATNESS = 0.25;

    private PathConverter() {
    }

    /**
     * The outlines of the path's figures, each figure closed, its curves flattened into straight
     * pieces (the JDK's flattening), in the space of the path's group (its transform applied).
     */
    static FragmentList toFragments(PathNode path) {
        FragmentList fragments = new FragmentList();
        if (path == null) {
            return fragments;
        }
        Matrix transform = path.getMatrix();
        for (ShapeNode figure : path.getFigures()) {
            Path2D.Double shape = new Path2D.Double();
            shape.moveTo(PackedPoint.getX(figure.getStart()), PackedPoint.getY(figure.getStart()));
            for (Object segment : figure.getSegments()) {
                if (segment instanceof ClipNode) {
                    long end = ((ClipNode) segment).getEnd();
                    shape.lineTo(PackedPoint.getX(end), PackedPoint.getY(end));
                } else if (segment instanceof TransformNode) {
                    TransformNode curve = (TransformNode) segment;
                    shape.curveTo(PackedPoint.getX(curve.getControl1()), PackedPoint.getY(curve.getControl1()),
                        PackedPoint.getX(curve.getControl2()), PackedPoint.getY(curve.getControl2()),
                        PackedPoint.getX(curve.getEnd()), PackedPoint.getY(curve.getEnd()));
                }
            }
            for (long[] outline : outlines(shape.getPathIterator(null, FLATNESS))) {
                if (transform != null) {
                    for (int i = 0; i < outline.length; i++) {
                        outline[i] = transform.transformPoint(outline[i]);
                    }
                }
                fragments.add(new PathFragment(outline));
            }
        }
        return fragments;
    }

    /**
     * The corner points of each piece of a flattened path, the piece closed (a point that repeats
     * the piece's start is left out); pieces of fewer than three corners are left out.
     */
    static ArrayList<long[]> outlines(PathIterator iterator) {
        ArrayList<long[]> result = new ArrayList<long[]>();
        ArrayList<Long> current = new ArrayList<Long>();
        double[] coords = new double[6];
        while (!iterator.isDone()) {
            int type = iterator.currentSegment(coords);
            if (type == PathIterator.SEG_MOVETO) {
                addOutline(result, current);
                current = new ArrayList<Long>();
            }
            if (type == PathIterator.SEG_MOVETO || type == PathIterator.SEG_LINETO) {
                long point = PackedPoint.pack((float) coords[0], (float) coords[1]);
                if (current.isEmpty() || current.get(current.size() - 1).longValue() != point) {
                    current.add(Long.valueOf(point));
                }
            }
            iterator.next();
        }
        addOutline(result, current);
        return result;
    }

    private static void addOutline(ArrayList<long[]> result, ArrayList<Long> points) {
        if (points.size() > 1 && points.get(0).longValue() == points.get(points.size() - 1).longValue()) {
            points.remove(points.size() - 1);
        }
        if (points.size() < 3) {
            return;
        }
        long[] outline = new long[points.size()];
        for (int i = 0; i < outline.length; i++) {
            outline[i] = points.get(i).longValue();
        }
        result.add(outline);
    }
}
