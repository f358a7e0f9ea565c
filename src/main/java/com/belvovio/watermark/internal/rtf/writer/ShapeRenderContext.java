package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.w.ParentTransform;
import com.belvovio.watermark.internal.c.a.w.ShapeTarget;
import com.belvovio.watermark.internal.util.BrushTransform;
import com.belvovio.watermark.internal.util.Matrix;
import com.belvovio.watermark.internal.util.SizeHelper;

/**
 * What the shape renderer knows of a shape while it draws it: the shape, the size it is drawn at
 * (the size asked for, else its own), the group transform it is drawn under, and what the text box
 * renderer records of its text (width and top).
 */
public final class ShapeRenderContext
{
    private final AutoShape shape;
    private final long shapeSize;
    private final Matrix parentTransform;
    private final boolean nested;
    private final IssueCollector issues;
    private float textWidth;
    private float textTop;
    private com.belvovio.watermark.internal.util.GroupNode group = new com.belvovio.watermark.internal.util.GroupNode();
    private final DrawingGeometry geometry;
    private final long drawnSize;
    private boolean forced;
    private com.belvovio.watermark.internal.util.GroupNode parentGroup;

    public ShapeRenderContext(ShapeTarget target, ParentTransform parent, IssueCollector issues)
    {
        this.shape = (AutoShape) target.getShape();
        this.shapeSize = SizeHelper.isZero(target.getExtent()) ? shape.getSize() : target.getExtent();
        this.parentTransform = parent == null ? null : parent.getTransform();
        this.nested = !shape.isTopLevel();
        this.issues = issues;
        // A shape inside a group stands in the group's coordinate space: the group's transform
        // gives its drawn size in points and its corner's place in the group's drawing.
        com.belvovio.watermark.internal.util.Matrix placement = nested ? parentTransform : null;
        float scaleX = placement != null ? Math.abs(placement.getScaleX()) : 1f;
        float scaleY = placement != null ? Math.abs(placement.getScaleY()) : 1f;
        this.drawnSize = SizeHelper.packFloats(Float.intBitsToFloat((int) shapeSize) * scaleX, SizeHelper.upperFloat(shapeSize) * scaleY);
        long position = placement != null
                ? placement.transformPoint(com.belvovio.watermark.internal.util.PointHelper.packFloats((float) shape.getLeft(), (float) shape.getTop()))
                : 0L;
        this.geometry = new DrawingGeometry(shape, drawnSize, position);
    }

    /**
     * How the shape's coordinate space lies over the size it is drawn at.
     */
    public DrawingGeometry getGeometry()
    {
        return geometry;
    }

    /**
     * Draws a line between two points of the coordinate space into the group, with the shape's
     * line colour (black where it sets none) and weight.
     */
    public void drawLine(long from, long to)
    {
        long a = geometry.toDrawing(from);
        long b = geometry.toDrawing(to);
        java.awt.geom.Line2D.Float line = new java.awt.geom.Line2D.Float(Float.intBitsToFloat((int) a),
                com.belvovio.watermark.internal.util.PointHelper.highFloat(a), Float.intBitsToFloat((int) b),
                com.belvovio.watermark.internal.util.PointHelper.highFloat(b));
        group.addNode(DrawingRenderer.toPathNode(line, null, lineColor(), (float) shape.getStrokeWeight()));
    }

    /**
     * The commands of the shape's own path (MS-ODRAW pSegmentInfo, VML path), or null where it
     * has none or where a vertex is given by a formula, which has no value here (the drawing then
     * holds no path of the shape's own).
     */
    public PathSegment[] getFormulas()
    {
        Object segments = shape.getDirectShapeAttr(326);
        if (!(segments instanceof PathSegment[]) || getPathVertices() == null)
        {
            return hasOwnPath() ? null : getPreset().segments;
        }
        return (PathSegment[]) segments;
    }

    /**
     * The vertices of the shape's own path in coordinate units (packed, x in the low 32 bits);
     * null where it has none or where one is given by a formula.
     */
    public long[] getPathVertices()
    {
        Object value = shape.getDirectShapeAttr(325);
        if (!(value instanceof CoordinatePair[]))
        {
            return hasOwnPath() ? null : getPreset().vertices;
        }
        CoordinatePair[] vertices = (CoordinatePair[]) value;
        long[] points = new long[vertices.length];
        for (int i = 0; i < vertices.length; i++)
        {
            CoordinatePair vertex = vertices[i];
            if (vertex == null || vertex.getX() == null || vertex.getY() == null
                    || vertex.getX().isReference() || vertex.getY().isReference())
            {
                return null;
            }
            points[i] = com.belvovio.watermark.internal.util.PointHelper.packFloats(vertex.getX().getValue(), vertex.getY().getValue());
        }
        return points;
    }

    /**
     * Draws a path given in coordinate units into the group: filled with the shape's fill colour
     * where fill is set and the shape is filled, outlined with its line colour and weight where
     * stroke is set and the shape is stroked.
     */
    public void drawPath(java.awt.geom.Path2D path, boolean fill, boolean stroke)
    {
        long scale = geometry.getScale();
        java.awt.Shape scaled = java.awt.geom.AffineTransform.getScaleInstance(Float.intBitsToFloat((int) scale),
                com.belvovio.watermark.internal.util.PointHelper.highFloat(scale)).createTransformedShape(path);
        java.awt.Color fillColor = fill && shape.getFilled() ? shape.getFillColor() : null;
        java.awt.Color lineColor = stroke && shape.getStroked() ? lineColor() : null;
        if (fillColor == null && lineColor == null)
        {
            return;
        }
        group.addNode(DrawingRenderer.toPathNode(scaled, fillColor, lineColor, (float) shape.getStrokeWeight()));
    }

    /**
     * The fill a picture shape's area takes behind its picture: the shape's fill colour where it is
     * filled; null where it is not.
     */
    public com.belvovio.watermark.internal.drawing.SolidBrush getBackgroundBrush()
    {
        return shape.getFilled() ? new com.belvovio.watermark.internal.drawing.SolidBrush(shape.getFillFormat().getColorValue()) : null;
    }

    AutoShape getShape()
    {
        return shape;
    }

    /**
     * The shape whose drawing properties (stroke, image, shadow, rotation) the drawing follows.
     */
    public AutoShape getShapeInfo()
    {
        return shape;
    }

    public DocumentContext getDocument()
    {
        return shape.getDocument();
    }

    /**
     * The group the shape's paths are drawn into.
     */
    public com.belvovio.watermark.internal.util.GroupNode getGroup()
    {
        return group;
    }

    public void setGroupNode(com.belvovio.watermark.internal.util.GroupNode value)
    {
        group = value;
    }

    /**
     * The size of the area the shape covers, as drawn (see getShapeSize), which its link covers.
     */
    public long getBoundsAttr()
    {
        return shapeSize;
    }

    /**
     * The size a picture shape's picture is drawn at, from the shape's top left corner: the size
     * the shape is drawn at, in points (for a shape inside a group, its size in the group's units
     * through the group's scale).
     */
    public long getContentSize()
    {
        return drawnSize;
    }

    /**
     * The size the shape is drawn at, in points (packed, the width in the low 32 bits).
     */
    long getShapeSize()
    {
        return shapeSize;
    }

    /**
     * The room the shape's text has: the size it is drawn at.
     */
    long getAvailableSize()
    {
        return shapeSize;
    }

    /**
     * The scale of the group a shape inside a group is drawn under (the group's transform without
     * its move); null for a top-level shape, which is drawn at its own scale.
     */
    Matrix getScaleTransform()
    {
        if (!nested || parentTransform == null)
        {
            return null;
        }
        return new Matrix(parentTransform.getScaleX(), 0, 0, parentTransform.getScaleY(), 0, 0);
    }

    /**
     * The rectangle the shape's text stands in, in its coordinate units (MS-ODRAW pInscribe, VML
     * textboxrect: the first one); a side given by a formula, which has no value here, is the
     * coordinate space's edge.
     */
    BrushTransform getTextRect()
    {
        ShapeInsets insets = shape.getTextRectangles()[0];
        float left = valueOf(insets.left, -shape.getCoordOriginX());
        float top = valueOf(insets.top, -shape.getCoordOriginY());
        float right = valueOf(insets.right, shape.getCoordWidth() - shape.getCoordOriginX());
        float bottom = valueOf(insets.bottom, shape.getCoordHeight() - shape.getCoordOriginY());
        return new BrushTransform(left, top, right - left, bottom - top);
    }

    /**
     * The mapping of the shape's coordinate units to the points of the size it is drawn at,
     * turned by its rotation about its centre.
     */
    ShapeTransformer getTransformer()
    {
        float width = Float.intBitsToFloat((int) shapeSize);
        float height = SizeHelper.upperFloat(shapeSize);
        int coordWidth = shape.getCoordWidth();
        int coordHeight = shape.getCoordHeight();
        return new ShapeTransformer(coordWidth == 0 ? 1 : width / coordWidth, coordHeight == 0 ? 1 : height / coordHeight,
                (float) shape.getRotation(), width / 2, height / 2);
    }

    /**
     * The width of the shape's text as the text box renderer lays it out.
     */
    float getContentWidth()
    {
        return textWidth;
    }

    void setTextWidth(float value)
    {
        textWidth = value;
    }

    /**
     * The top of the shape's text before it is aligned in the box: what the text box renderer adds
     * back to the room the text stands in, so a text moved down by its vertical alignment is drawn
     * in the room below it.
     */
    float getBaselineOffset()
    {
        return textTop;
    }

    void setTextTop(float value)
    {
        textTop = value;
    }

    /**
     * The shape's line colour, black where it sets none (MS-ODRAW lineColor).
     */
    private java.awt.Color lineColor()
    {
        com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 color = shape.getStrokeFormat().getNativeColor();
        return color == null || color.isEmpty() ? java.awt.Color.BLACK : new java.awt.Color(color.toArgb(), true);
    }

    private static float valueOf(Coordinate coordinate, int edge)
    {
        return coordinate == null || coordinate.isReference() ? edge : coordinate.getValue();
    }

    /**
     * The renderer's forced flag for the shape, kept with its context; nothing drawn here depends
     * on it.
     */
    public void setForced(boolean value)
    {
        forced = value;
    }

    public boolean isForced()
    {
        return forced;
    }

    /**
     * Adds the transform after the one the shape's drawing stands under (a shadow's fit: the shape
     * scaled about a centre): the group that holds that transform is then the parent group of the
     * shape's paths (see getParentTransform).
     */
    public void applyTransform(Matrix transform)
    {
        if (parentGroup == null)
        {
            parentGroup = new com.belvovio.watermark.internal.util.GroupNode();
            parentGroup.setTransform(transform.copy());
        }
        else
        {
            parentGroup.getTransform().multiply(transform, 1);
        }
    }

    /**
     * The group whose transform the shape's paths are drawn under (see applyTransform); null where
     * none was applied.
     */
    public com.belvovio.watermark.internal.util.GroupNode getParentTransform()
    {
        return parentGroup;
    }

    private PresetOutline preset;

    /** Whether the shape gives a path of its own (MS-ODRAW pVertices 325 or pSegmentInfo 326). */
    private boolean hasOwnPath()
    {
        return shape.getDirectShapeAttr(325) != null || shape.getDirectShapeAttr(326) != null;
    }

    private PresetOutline getPreset()
    {
        if (preset == null)
        {
            preset = new PresetOutline(shape);
        }
        return preset;
    }

    /**
     * The outline of the shape's type where it gives no path of its own: the DrawingML preset
     * geometry of its MS-ODRAW shape type (ECMA-376 part 1, 20.1.10.56, its presetShapeDefinitions,
     * as Apache POI holds them; see DrawingRenderer.presetOf) over the shape's coordinate space, at the preset's own adjust
     * values, as path commands (move, line, curve, close, end; nf and ns where a path of the
     * preset is not filled or not stroked) over vertices; none where the type has no preset.
     */
    private static final class PresetOutline
    {
        private PathSegment[] segments;
        private long[] vertices;

        PresetOutline(AutoShape shape)
        {
            org.apache.poi.sl.draw.geom.CustomGeometry geometry = DrawingRenderer.presetOf(shape.getShapeType());
            if (geometry == null)
            {
                return;
            }
            java.awt.geom.Rectangle2D anchor = new java.awt.geom.Rectangle2D.Double(shape.getCoordOriginX(), shape.getCoordOriginY(),
                    shape.getCoordWidth(), shape.getCoordHeight());
            org.apache.poi.sl.draw.geom.Context context = new org.apache.poi.sl.draw.geom.Context(geometry, anchor, guide -> null);
            java.util.ArrayList<PathSegment> commands = new java.util.ArrayList<PathSegment>();
            java.util.ArrayList<Long> points = new java.util.ArrayList<Long>();
            for (org.apache.poi.sl.draw.geom.PathIf path : geometry)
            {
                if (!path.isFilled())
                {
                    commands.add(new PathSegment(0xAA, 1));
                }
                if (!path.isStroked())
                {
                    commands.add(new PathSegment(0xAB, 1));
                }
                java.awt.geom.PathIterator iterator = path.getPath(context).getPathIterator(null);
                double[] c = new double[6];
                double lastX = 0;
                double lastY = 0;
                while (!iterator.isDone())
                {
                    switch (iterator.currentSegment(c))
                    {
                        case java.awt.geom.PathIterator.SEG_MOVETO:
                            commands.add(new PathSegment(2, 1));
                            points.add(pack(c[0], c[1]));
                            lastX = c[0];
                            lastY = c[1];
                            break;
                        case java.awt.geom.PathIterator.SEG_LINETO:
                            commands.add(new PathSegment(0, 1));
                            points.add(pack(c[0], c[1]));
                            lastX = c[0];
                            lastY = c[1];
                            break;
                        case java.awt.geom.PathIterator.SEG_QUADTO:
                            // A quadratic segment as the cubic of the same curve.
                            commands.add(new PathSegment(1, 1));
                            points.add(pack(lastX + 2.0 / 3.0 * (c[0] - lastX), lastY + 2.0 / 3.0 * (c[1] - lastY)));
                            points.add(pack(c[2] + 2.0 / 3.0 * (c[0] - c[2]), c[3] + 2.0 / 3.0 * (c[1] - c[3])));
                            points.add(pack(c[2], c[3]));
                            lastX = c[2];
                            lastY = c[3];
                            break;
                        case java.awt.geom.PathIterator.SEG_CUBICTO:
                            commands.add(new PathSegment(1, 1));
                            points.add(pack(c[0], c[1]));
                            points.add(pack(c[2], c[3]));
                            points.add(pack(c[4], c[5]));
                            lastX = c[4];
                            lastY = c[5];
                            break;
                        default:
                            commands.add(new PathSegment(3, 1));
                            break;
                    }
                    iterator.next();
                }
                commands.add(new PathSegment(4, 1));
            }
            if (points.isEmpty())
            {
                return;
            }
            segments = commands.toArray(new PathSegment[0]);
            vertices = new long[points.size()];
            for (int i = 0; i < vertices.length; i++)
            {
                vertices[i] = points.get(i).longValue();
            }
        }

        private static long pack(double x, double y)
        {
            return com.belvovio.watermark.internal.util.PointHelper.packFloats((float) x, (float) y);
        }
    }
}
