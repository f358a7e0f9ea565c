/*
 * Turns a VML shape into a GroupNode of page paths. render takes the shape's bounds as an anchor
 * rectangle and reads fill, line colour and weight from an AutoShape. It looks up the preset
 * geometry through Apache POI's PresetGeometries, evaluates each preset path against the anchor,
 * and passes the resulting AWT path to toPathNode. Where there is no preset, the anchor rectangle
 * itself is converted. toPathNode walks the path iterator and gathers segments in one shared list,
 * which addFigure empties into a ShapeNode whenever a figure ends.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ClipNode;
import com.belvovio.watermark.internal.util.GroupNode;
import com.belvovio.watermark.internal.util.PackedPoint;
import com.belvovio.watermark.internal.util.PaintSource;
import com.belvovio.watermark.internal.util.PathNode;
import com.belvovio.watermark.internal.util.ShapeNode;
import com.belvovio.watermark.internal.util.StrokedPathNode;
import com.belvovio.watermark.internal.util.TransformNode;

import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import org.apache.poi.sl.draw.geom.Context;
import org.apache.poi.sl.draw.geom.CustomGeometry;
import org.apache.poi.sl.draw.geom.PathIf;
import org.apache.poi.sl.draw.geom.PresetGeometries;

/**
 * Draws a shape into page nodes: the preset geometry of its Office drawing shape type (MS-ODRAW
 * MSOSPT, as the DrawingML preset of the same shape, ECMA-376 Part 1 20.1.9.18, with its default
 * adjust values) over its bounds, each path filled with the shape's fill colour where the shape
 * and the path are filled, and outlined with its line colour and weight where both are stroked.
 * A shape type with no preset (a freeform, a picture frame) is drawn as its rectangle.
 */
public final class DrawingRenderer {
    /**
     * Holds only static methods and is never instantiated.
     */
    private DrawingRenderer() {
    }

    /**
     * A shape that is not an AutoShape gets null fill and line colours, so its paths carry neither
     * paint even where isFilled is true.
     */
    public static GroupNode render(VmlShape vmlShape) {
        GroupNode group = new GroupNode();
        ShapeBase shape = vmlShape.getShape();
        Rectangle2D anchor = new Rectangle2D.Double(shape.getLeft(), shape.getTop(), shape.getWidth(), shape.getHeight());
        AutoShape autoShape = shape instanceof AutoShape ? (AutoShape) shape : null;
        boolean filled = autoShape != null ? autoShape.getFilled() : shape.isFilled();
        boolean stroked = autoShape != null && autoShape.getStroked();
        java.awt.Color fill = autoShape != null ? autoShape.getFillColor() : null;
        java.awt.Color line = autoShape != null ? lineColorOf(autoShape) : null;
        float weight = autoShape != null ? (float) autoShape.getStrokeWeight() : 0.75f;
        CustomGeometry geometry = presetOf(shape.getShapeType());
        if (geometry == null) {
            group.addChild(toPathNode(anchor, filled ? fill : null, stroked ? line : null, weight));
            return group;
        }
        // Every adjust-value lookup is answered with null, which leaves the preset's own default
        // adjust values in force.
        Context context = new Context(geometry, anchor, name -> null);
        for (PathIf path : geometry) {
            // Evaluating the path in the context gives coordinates already scaled and placed
            // within the anchor.
            Path2D.Double outline = path.getPath(context);
            // Both flags must hold: a preset path marked unfilled stays unfilled even in a filled
            // shape.
            group.addChild(toPathNode(outline, filled && path.isFilled() ? fill : null, stroked && path.isStroked() ? line : null, weight));
        }
        return group;
    }

    /** The line colour of a shape: its own, black where it sets none (MS-ODRAW lineColor). */
    private static java.awt.Color lineColorOf(AutoShape shape) {
        // A missing or empty native colour falls back to black.
        com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 color = shape.getStrokeFormat().getNativeColor();
        if (color == null || color.isEmpty()) {
            return java.awt.Color.BLACK;
        }
        return new java.awt.Color(color.toArgb(), true);
    }

    /** The preset geometry of a shape type, or null where the type has none. */
    static CustomGeometry presetOf(int shapeType) {
        org.apache.poi.sl.usermodel.ShapeType type;
        // Any runtime exception from the id lookup counts as a shape type with no preset.
        try {
            type = org.apache.poi.sl.usermodel.ShapeType.forId(shapeType, false);
        } catch (RuntimeException e) {
            return null;
        }
        // A type with no DrawingML name has no preset, so it is drawn as its rectangle.
        if (type == null || type.getOoxmlName() == null) {
            return null;
        }
        return PresetGeometries.getInstance().get(type.getOoxmlName());
    }

    /** A page path of the outline's figures (quadratic curves raised to cubic). */
    static PathNode toPathNode(java.awt.Shape outline, java.awt.Color fill, java.awt.Color line, float weight) {
        PathNode node = new PathNode();
        double[] c = new double[6];
        ArrayList<Object> segments = new ArrayList<Object>();
        // start and current are packed points; open records a figure that has begun but has not
        // yet been closed.
        long start = 0;
        long current = 0;
        boolean open = false;
        for (PathIterator it = outline.getPathIterator(null); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            switch (type) {
                case PathIterator.SEG_MOVETO:
                    // A move-to while a figure is open ends that figure unclosed before the new
                    // one starts.
                    if (open) {
                        addFigure(node, start, segments, false);
                    }
                    start = current = pack(c[0], c[1]);
                    open = true;
                    break;
                case PathIterator.SEG_LINETO:
                    // Arguments are evaluated left to right, so the segment runs from the old
                    // current point to the new one, and current is updated in the same step.
                    segments.add(new ClipNode(current, current = pack(c[0], c[1])));
                    break;
                case PathIterator.SEG_QUADTO: {
                    float x0 = PackedPoint.getX(current);
                    float y0 = PackedPoint.getY(current);
                    // Each cubic control point lies two thirds of the way from an end toward the
                    // quadratic control. From (0,0) with control (3,3) to (6,0), this gives c1 =
                    // (2,2) and c2 = (4,2).
                    long c1 = pack(x0 + 2.0 / 3.0 * (c[0] - x0), y0 + 2.0 / 3.0 * (c[1] - y0));
                    long c2 = pack(c[2] + 2.0 / 3.0 * (c[0] - c[2]), c[3] + 2.0 / 3.0 * (c[1] - c[3]));
                    segments.add(new TransformNode(current, c1, c2, current = pack(c[2], c[3])));
                    break;
                }
                case PathIterator.SEG_CUBICTO:
                    segments.add(new TransformNode(current, pack(c[0], c[1]), pack(c[2], c[3]), current = pack(c[4], c[5])));
                    break;
                case PathIterator.SEG_CLOSE:
                    addFigure(node, start, segments, true);
                    // After a close, current returns to start, so a following line-to with no
                    // move-to begins there.
                    current = start;
                    open = false;
                    break;
                default:
                    break;
            }
        }
        // A figure left open at the end of the iterator is still kept, as unclosed.
        if (open) {
            addFigure(node, start, segments, false);
        }
        if (fill != null) {
            node.setFillPaint(new PaintSource(toColor(fill)));
        }
        if (line != null) {
            StrokedPathNode stroke = new StrokedPathNode(toColor(line));
            stroke.setWidth(weight);
            node.setStroke(stroke);
        }
        return node;
    }

    private static void addFigure(PathNode node, long start, ArrayList<Object> segments, boolean closed) {
        ShapeNode figure = new ShapeNode(start, closed);
        for (Object segment : segments) {
            figure.addSegment(segment);
        }
        // Clearing the shared list after its segments are copied lets the next figure start empty.
        segments.clear();
        node.addFigure(figure);
    }

    private static long pack(double x, double y) {
        // Coordinates are narrowed to float before packing.
        return PackedPoint.pack((float) x, (float) y);
    }

    private static com.belvovio.watermark.internal.util.Color toColor(java.awt.Color color) {
        // getRGB carries the alpha in its top byte.
        return new com.belvovio.watermark.internal.util.Color(color.getRGB());
    }
}
