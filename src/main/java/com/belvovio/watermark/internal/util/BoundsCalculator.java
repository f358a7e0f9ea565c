package com.belvovio.watermark.internal.util;

/**
 * The bounds of page nodes as they are placed: the smallest rectangle that holds what a node
 * covers in the space of the group that holds it (the node's own transform applied): the curves of
 * a path (the outline itself, without the stroke's width), the rectangle of an image or a link,
 * the box of a text from its ascent to its descent, and for a group the bounds of its nodes under
 * the group's transform. A node that covers nothing gives an unset rectangle.
 */
public class BoundsCalculator {
    /**
     * The bounds of the node in the space of its group.
     */
    public BoundsRect measure(PageNode node) {
        return measure(node, null);
    }

    /**
     * The bounds of the node (see measure).
     */
    public BrushTransform calculateBounds(PageNode node) {
        return measure(node);
    }

    private BoundsRect measure(Node node, Matrix outer) {
        if (node == null) {
            return new BoundsRect();
        }
        Matrix transform = combine(node.getMatrix(), outer);
        if (node instanceof GroupNode) {
            GroupNode group = (GroupNode) node;
            BoundsRect bounds = new BoundsRect();
            for (int i = 0; i < group.getCount(); i++) {
                bounds = BoundsRect.union(bounds, measure(group.getItem(i), transform));
            }
            return bounds;
        }
        if (node instanceof PathNode) {
            return measurePath((PathNode) node, transform);
        }
        if (node instanceof RasterNode) {
            return measureRect(((RasterNode) node).getBounds(), transform);
        }
        if (node instanceof HyperlinkNode) {
            return measureRect(((HyperlinkNode) node).getBounds(), transform);
        }
        if (node instanceof TextNode) {
            return measureText((TextNode) node, transform);
        }
        return new BoundsRect();
    }

    /**
     * The inner transform followed by the outer one; null where neither is set.
     */
    private static Matrix combine(Matrix inner, Matrix outer) {
        if (inner == null) {
            return outer;
        }
        if (outer == null) {
            return inner;
        }
        Matrix combined = inner.copy();
        combined.concat(outer, 1);
        return combined;
    }

    private static BoundsRect measurePath(PathNode path, Matrix transform) {
        Extent extent = new Extent(transform);
        for (ShapeNode figure : path.getFigures()) {
            extent.add(figure.getStart());
            for (Object segment : figure.getSegments()) {
                if (segment instanceof ClipNode) {
                    extent.add(((ClipNode) segment).getStart());
                    extent.add(((ClipNode) segment).getEnd());
                } else if (segment instanceof TransformNode) {
                    TransformNode curve = (TransformNode) segment;
                    extent.addCurve(curve.getStart(), curve.getControl1(), curve.getControl2(), curve.getEnd());
                }
            }
        }
        return extent.toBounds();
    }

    private static BoundsRect measureRect(BrushTransform rect, Matrix transform) {
        if (rect == null || (rect instanceof BoundsRect && ((BoundsRect) rect).isUnset())) {
            return new BoundsRect();
        }
        Extent extent = new Extent(transform);
        float left = rect.getX();
        float top = rect.getY();
        float right = left + rect.getWidth();
        float bottom = top + rect.getHeight();
        extent.add(PackedPoint.pack(left, top));
        extent.add(PackedPoint.pack(right, top));
        extent.add(PackedPoint.pack(right, bottom));
        extent.add(PackedPoint.pack(left, bottom));
        return extent.toBounds();
    }

    /**
     * The box of a text: from its origin on the baseline along the text's width (the JDK's font of
     * its family, size and style), from the font's ascent above the baseline (the size where the
     * font gives none) to a descent of a fifth of the size below it.
     */
    private static BoundsRect measureText(TextNode text, Matrix transform) {
        FontInfo font = text.getFontInfo();
        String characters = text.getText();
        if (font == null || characters == null || characters.length() == 0) {
            return new BoundsRect();
        }
        float size = font.getScale();
        float ascent = font.getAscentPoints() > 0 ? font.getAscentPoints() : size;
        float width = (float) font.getTextWidth(characters);
        long origin = text.getLocation();
        float x = PackedPoint.getX(origin);
        float y = PackedPoint.getY(origin);
        return measureRect(new BrushTransform(x, y - ascent, width, ascent + size / 5f),
            combine(text.getTransform(), transform));
    }

    /**
     * The extent of points gathered one by one, each mapped by the transform first.
     */
    private static final class Extent {
        private final Matrix transform;
        private float left = Float.POSITIVE_INFINITY;
        private float top = Float.POSITIVE_INFINITY;
        private float right = Float.NEGATIVE_INFINITY;
        private float bottom = Float.NEGATIVE_INFINITY;

        Extent(Matrix transform) {
            this.transform = transform;
        }

        void add(long point) {
            long mapped = transform == null ? point : transform.transformPoint(point);
            float x = PackedPoint.getX(mapped);
            float y = PackedPoint.getY(mapped);
            left = Math.min(left, x);
            top = Math.min(top, y);
            right = Math.max(right, x);
            bottom = Math.max(bottom, y);
        }

        /**
         * A cubic Bezier curve: its end points and the points where it turns in x or in y (where
         * the derivative of either coordinate is 0 inside the curve).
         */
        void addCurve(long p0, long p1, long p2, long p3) {
            add(p0);
            add(p3);
            float[] xs = {PackedPoint.getX(p0), PackedPoint.getX(p1), PackedPoint.getX(p2), PackedPoint.getX(p3)};
            float[] ys = {PackedPoint.getY(p0), PackedPoint.getY(p1), PackedPoint.getY(p2), PackedPoint.getY(p3)};
            for (double t : turningPoints(xs)) {
                add(PackedPoint.pack(bezier(xs, t), bezier(ys, t)));
            }
            for (double t : turningPoints(ys)) {
                add(PackedPoint.pack(bezier(xs, t), bezier(ys, t)));
            }
        }

        private static float bezier(float[] c, double t) {
            double u = 1 - t;
            return (float) (u * u * u * c[0] + 3 * u * u * t * c[1] + 3 * u * t * t * c[2] + t * t * t * c[3]);
        }

        /**
         * The parameters in (0, 1) where the derivative of the coordinate is 0.
         */
        private static double[] turningPoints(float[] c) {
            // B'(t)/3 = a t^2 + b t + k
            double a = -c[0] + 3 * c[1] - 3 * c[2] + c[3];
            double b = 2 * (c[0] - 2 * c[1] + c[2]);
            double k = c[1] - c[0];
            double[] roots = new double[2];
            int count = 0;
            if (Math.abs(a) < 1e-12) {
                if (Math.abs(b) > 1e-12) {
                    roots[count++] = -k / b;
                }
            } else {
                double d = b * b - 4 * a * k;
                if (d >= 0) {
                    double s = Math.sqrt(d);
                    roots[count++] = (-b + s) / (2 * a);
                    roots[count++] = (-b - s) / (2 * a);
                }
            }
            int inside = 0;
            for (int i = 0; i < count; i++) {
                if (roots[i] > 0 && roots[i] < 1) {
                    roots[inside++] = roots[i];
                }
            }
            return java.util.Arrays.copyOf(roots, inside);
        }

        BoundsRect toBounds() {
            if (left > right) {
                return new BoundsRect();
            }
            return new BoundsRect(left, top, right - left, bottom - top);
        }
    }
}
