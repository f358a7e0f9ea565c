package com.belvovio.watermark.internal.common.adapter.system.internal.gradient;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidEnumArgumentException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.exceptions.NullReferenceException;
import com.belvovio.watermark.internal.exceptions.OutOfMemoryException;
import com.belvovio.watermark.internal.c.a.s.internal.colorconv.FontHelper;
import com.belvovio.watermark.internal.common.adapter.system.internal.drawing.BoundsRectangle;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FontFamily;
import com.belvovio.watermark.internal.drawing.IntPoint2;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.drawing.PathRenderer;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.drawing.ShapeWrapper;
import com.belvovio.watermark.internal.drawing.StringFormat;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.c.a.s.internal.drawing2.FlattenablePath;
import com.belvovio.watermark.internal.c.a.s.internal.drawing2.FlatteningPathIterator;
import com.belvovio.watermark.internal.c.a.s.internal.drawing2.GeometryUtils;
import com.belvovio.watermark.internal.common.adapter.system.internal.drawing2.PathPoint;
import com.belvovio.watermark.internal.c.a.s.internal.fonts.TextFontUtil;
import com.belvovio.watermark.internal.text.layout.LayoutLine;
import com.belvovio.watermark.internal.text.layout.LineLayout;
import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.PathData;
import com.belvovio.watermark.internal.engine.graphics.shared.internal.refs.Ref;

import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a FlattenablePath and tracks figures: newFigure decides whether the next line, arc, bezier
 * or curve starts a new figure or joins the current one.
 */
public final class GraphicsPath extends ShapeWrapper implements DeepCloneable {
    /**
     * Holds the fill mode passed to the constructor, including values other than 0 and 1, which
     * never reach the native path.
     */
    private int windingRule = 0;
    private boolean newFigure = true;

    public FlattenablePath getNativePath() {
        return (FlattenablePath) getShape();
    }

    /**
     * Replaces the path that this wraps.
     */
    public void setNativePath(FlattenablePath path) {
        setShape(path);
    }

    /**
     * Constructor
     */
    private GraphicsPath(FlattenablePath path) {
        super(path);
    }

    private GraphicsPath(GeneralPath path) {
        this(new FlattenablePath(path));
    }

    public GraphicsPath() {
        this(0);
    }

    public GraphicsPath(int fillMode) {
        this(new FlattenablePath());

        // Only 0 and 1 reach the native winding rule; any other value leaves the native default in
        // place.
        if (fillMode == 0 || fillMode == 1) {
            getNativePath().setWindingRule(FlattenablePath.normalizeFlag(fillMode));
        }

        windingRule = fillMode;
    }

    public GraphicsPath(FloatPoint[] pts, byte[] types) {
        this(pts, types, 0);
    }

    /**
     * Constructor
     */
    GraphicsPath(PathPoint[] pts, byte[] types, int fillMode) {
        this(new FlattenablePath());
        getNativePath().setWindingRule(FlattenablePath.normalizeFlag(fillMode));
        setPathDataInternal(pts, types);
    }

    public GraphicsPath(FloatPoint[] pts, byte[] types, int fillMode) {
        this(PathPoint.fromFloatPoints(pts), types, fillMode);
    }

    @Override
    public Object deepClone() {
        // The pending new-figure flag and the stored fill mode carry over to the clone.
        final GraphicsPath clone = new GraphicsPath((FlattenablePath) getNativePath().deepClone());
        clone.windingRule = windingRule;
        clone.newFigure = newFigure;
        return clone;
    }

    /**
     * Returns a FillMode enumeration that represents the style in which the interior of the path is filled.
     *
     * @return
     */
    public int getFillMode() {
        // When the stored value differs from the native rule, the stored value wins.
        final int nativeRule = getNativePath().getWindingRule();
        if (nativeRule != windingRule)
            return windingRule;
        if (nativeRule == 0)
            return 0;
        if (nativeRule == 1)
            return 1;
        return nativeRule;
    }

    /**
     * Sets a FillMode enumeration that determines how the interior of this path is filled.
     *
     * @param value
     */
    public void setFillMode(int value) {
        // Only 0 and 1 are accepted.
        if (value < 0 || value > 1) {
            throw new InvalidEnumArgumentException("value");
        }

        getNativePath().setWindingRule(FlattenablePath.normalizeFlag(value));
        windingRule = value;
    }

    /**
     * Gets the path data of this path.
     *
     * @return
     */
    public PathData getPathData() {
        return new PathData(getNativePath());
    }

    /**
     * The points of the path, as getPoints gives them (.NET GraphicsPath.PathPoints).
     */
    public FloatPoint[] getPathPoints() {
        return getPoints();
    }

    /**
     * Gets an array of points from this path.
     *
     * @return
     */
    public FloatPoint[] getPoints() {
        // An empty path throws instead of returning an empty array.
        if (getPointCount() < 1)
            throw new ArgumentException("Parameter is invalid");

        return getPathData().getPoints();
    }

    /**
     * Gets the types of the corresponding points in the path.
     *
     * @return
     */
    public byte[] getPointTypes() {
        if (getPathData().getPointTypes().length < 1)
            throw new ArgumentException("Parameter is invalid");

        return getPathData().getPointTypes();
    }

    /**
     * Gets the number of points in this path.
     *
     * @return
     */
    public int getPointCount() {
        // Each call builds a new PathData, so repeated calls repeat that work.
        return getPathData().getPoints().length;
    }

    /**
     * Appends an elliptical arc to the current figure.
     *
     * @param rect       bounding rectangle of the arc
     * @param startAngle starting angle of the arc
     * @param sweepAngle sweep angle of the arc
     */
    public void addArc(IntRectangle rect, float startAngle, float sweepAngle) {
        addArc(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    /**
     * Appends an elliptical arc to the current figure.
     *
     * @param rect
     * @param startAngle
     * @param sweepAngle
     */
    public void addArc(FloatRectangle rect, float startAngle, float sweepAngle) {
        addArc(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    /**
     * Appends an elliptical arc to the current figure.
     *
     * @param x          x-coordinate of the upper-left corner of the bounding rectangle
     * @param y          y-coordinate of the upper-left corner of the bounding rectangle
     * @param width      width of the bounding rectangle
     * @param height     height of the bounding rectangle
     * @param startAngle starting angle of the arc
     * @param sweepAngle sweep angle of the arc
     */
    public void addArc(int x, int y, int width, int height, float startAngle, float sweepAngle) {
        addArc((float) x, (float) y, (float) width, (float) height, startAngle, sweepAngle);
    }

    /**
     * Appends an elliptical arc to the current figure.
     *
     * @param x          x-coordinate of the upper-left corner of the bounding rectangle
     * @param y          y-coordinate of the upper-left corner of the bounding rectangle
     * @param width      width of the bounding rectangle
     * @param height     height of the bounding rectangle
     * @param startAngle starting angle of the arc
     * @param sweepAngle sweep angle of the arc
     */
    public void addArc(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        // A zero height makes the ratio infinite or NaN, and that value flows into the angle
        // mapping.
        final double ratio = width / height;
        final double ratioSq = ratio * ratio;

        // transfer angles
        double start = toEllipseAngle(ratioSq, startAngle);
        // The mapping is not linear, so the sweep is the mapped end minus the mapped start;
        // mapping the sweep on its own would give a different arc.
        double sweep = toEllipseAngle(ratioSq, startAngle + sweepAngle) - start;

        // Both angles are negated so that positive angles run clockwise on screen, opposite to
        // Arc2D's counterclockwise convention.
        Arc2D.Double rawArc = new Arc2D.Double(x, y, width, height, -start, -sweep, Arc2D.OPEN);
        getNativePath().appendShape(rawArc, !consumeNewFigure());

        // For non-circular quarter arcs at special angles, repeat the last point as a degenerate curve
        if (width != height && (startAngle == 270f || startAngle == 90f) && sweepAngle == 90f) {
            final FloatPoint last = getNativePath().getLastPoint();
            if (last != null) {
                getNativePath().curveTo(last.getX(), last.getY(), last.getX(), last.getY(), last.getX(), last.getY());
            }
        }
    }

    /**
     * Converts an angle measured from the centre of the ellipse into the parametric angle that
     * Arc2D expects, for an ellipse whose width/height ratio squared is ratioSq. The result equals
     * atan(ratio * |tan(angle)|), put back into the angle's quadrant, sign and whole turns.
     * Example: width 200 and height 100 give ratioSq 4, so 45 becomes atan(2), about 63.43; with
     * ratioSq 1 every angle maps to itself.
     */
    static double toEllipseAngle(double ratioSq, double angle) {
        double tan = Math.tan(Math.toRadians(angle));
        // acos of 1 / sqrt(tan² * ratioSq + 1) always lies between 0 and 90, so the quadrant step
        // below is needed to recover larger angles.
        double toDegrees = Math.toDegrees(Math.acos(1 / Math.sqrt((tan * tan) * ratioSq + 1)));

        // adjust by quadrant
        switch (Math.abs((int) angle) / 90 & 3) {
            case 1:
                toDegrees = 180 - toDegrees;
                break;
            case 2:
                toDegrees = 180 + toDegrees;
                break;
            case 3:
                toDegrees = 360 - toDegrees;
                break;
            default:
                break;
        }
        if (angle < 0) {
            toDegrees = -toDegrees;
        }

        // keep within original rotation count
        toDegrees += ((int) angle / 360) * 360;

        return toDegrees;
    }

    /**
     * Appends a cubic Bézier curve to the current figure.
     *
     * @param pt1 start point
     * @param pt2 first control point
     * @param pt3 second control point
     * @param pt4 endpoint
     */
    public void addBezier(FloatPoint pt1, FloatPoint pt2, FloatPoint pt3, FloatPoint pt4) {
        addBezier(pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY(), pt3.getX(), pt3.getY(), pt4.getX(), pt4.getY());
    }

    /**
     * Appends a cubic Bézier curve to the current figure.
     *
     * @param x1 x-coordinate of the start point
     * @param y1 y-coordinate of the start point
     * @param x2 x-coordinate of the first control point
     * @param y2 y-coordinate of the first control point
     * @param x3 x-coordinate of the second control point
     * @param y3 y-coordinate of the second control point
     * @param x4 x-coordinate of the endpoint
     * @param y4 y-coordinate of the endpoint
     */
    public void addBezier(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        CubicCurve2D.Float rawCurve = new CubicCurve2D.Float(x1, y1, x2, y2, x3, y3, x4, y4);
        getNativePath().appendShape(rawCurve, !consumeNewFigure());
    }

    /**
     * @param points
     */
    private void addBeziers(PathPoint[] points) {
        if (points == null)
            throw new ArgumentNullException("points");

        // A chain of n curves has 3n + 1 points: 4, 7, 10 and so on.
        if ((points.length < 4) || ((points.length % 3) != 1)) {
            throw new ArgumentException("points");
        }

        // The first curve goes through addBezier so that it honours the new-figure flag; each
        // further group of three points continues from the previous end point.
        addBezier(
                points[0].getX().floatValue(), points[0].getY().floatValue(),
                points[1].getX().floatValue(), points[1].getY().floatValue(),
                points[2].getX().floatValue(), points[2].getY().floatValue(),
                points[3].getX().floatValue(), points[3].getY().floatValue()
        );
        for (int i = 4; i < points.length; i += 3) {
            getNativePath().curveTo(
                    points[i].getX().floatValue(), points[i].getY().floatValue(),
                    points[i + 1].getX().floatValue(), points[i + 1].getY().floatValue(),
                    points[i + 2].getX().floatValue(), points[i + 2].getY().floatValue()
            );
        }
    }

    /**
     * Adds a series of Bézier splines to this path.
     *
     * @param pts
     */
    public void addBeziers(FloatPoint[] pts) {
        addBeziers(PathPoint.fromFloatPoints(pts));
    }

    /**
     * @param x      x-coordinate of the upper-left corner of the bounding rectangle
     * @param y      y-coordinate of the upper-left corner of the bounding rectangle
     * @param width  width of the bounding rectangle
     * @param height height of the bounding rectangle
     */
    public void addEllipse(float x, float y, float width, float height) {
        Ellipse2D.Float rawEllipse = new Ellipse2D.Float(x, y, width, height);
        // An ellipse is never connected to the current figure, and the next append starts a new
        // one.
        getNativePath().appendShape(rawEllipse, false);
        newFigure = true;
    }

    /**
     * @param rc
     */
    public void addEllipse(FloatRectangle rc) {
        addEllipse(rc.getX(), rc.getY(), rc.getWidth(), rc.getHeight());
    }

    /**
     * @param x1 x-coordinate of the starting point of the line
     * @param y1 y-coordinate of the starting point of the line
     * @param x2 x-coordinate of the ending point of the line
     * @param y2 y-coordinate of the ending point of the line
     */
    public void addLine(float x1, float y1, float x2, float y2) {
        Line2D.Float rawLine = new Line2D.Float(x1, y1, x2, y2);
        getNativePath().appendShape(rawLine, !consumeNewFigure());
    }

    /**
     * @param p1
     * @param p2
     */
    public void addLine(FloatPoint p1, FloatPoint p2) {
        addLine(p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    /**
     * Appends a line segment to this path.
     */
    public void addLine(int x1, int y1, int x2, int y2) {
        addLine((float) x1, (float) y1, (float) x2, (float) y2);
    }

    /**
     * @param points
     */
    private void addLines(PathPoint[] points) {
        if (points == null) {
            throw new ArgumentNullException("Value of 'points' cannot be null");
        }

        if (points.length == 0) {
            throw new ArgumentException("Value of 'points' cannot be empty");
        }

        // A new figure, or a closed current one, starts with moveTo; otherwise a line joins the
        // current point to the first point only when the two differ.
        if (consumeNewFigure() || getNativePath().isClosed()) {
            getNativePath().moveTo(points[0].getX().floatValue(), points[0].getY().floatValue());
        } else if (points[0].getX().floatValue() != getLastPoint().getX() || points[0].getY().floatValue() != getLastPoint().getY()) {
            getNativePath().lineTo(points[0].getX().floatValue(), points[0].getY().floatValue());
        }

        for (int i = 1; i < points.length; i++) {
            getNativePath().lineTo(points[i].getX().floatValue(), points[i].getY().floatValue());
        }
    }

    /**
     * @param pts
     */
    public void addLines(FloatPoint[] pts) {
        addLines(PathPoint.fromFloatPoints(pts));
    }

    /**
     * @param x          x-coordinate of the upper-left
     * @param y          y-coordinate of the upper-left
     * @param width      width of the bounding rectangle
     * @param height     height of the bounding rectangle
     * @param startAngle starting angle of the arc
     * @param sweepAngle sweep angle of the arc
     */
    public void addPie(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        Arc2D.Double rawArc = null;

        final double ratio = width / height;
        final double ratioSq = ratio * ratio;

        // transfer angles
        double start = toEllipseAngle(ratioSq, startAngle);
        double sweep = toEllipseAngle(ratioSq, startAngle + sweepAngle) - start;

        rawArc = new Arc2D.Double(x, y, width, height, -start, -sweep, Arc2D.PIE);

        // The pie is built in a scratch path so that its points and types can be reordered before
        // they are appended here.
        GraphicsPath gp = new GraphicsPath();
        gp.getNativePath().appendShape(rawArc, false);
        FloatPoint[] points = gp.getPoints();
        byte[] types = gp.getPointTypes();

        // rotate points so the center point is first, not last
        FloatPoint center = points[points.length - 1];
        // Arc2D.PIE yields the arc start first and the centre last. Shifting every point up by one
        // makes the figure begin at the centre and line out to the arc start.
        for (int i = types.length - 1; i >= 1; i--) {
            points[i] = points[i - 1];
        }
        points[0] = center;

        // the second point starts with a line
        types[1] = 1;
        // the last point is a closing bezier point
        types[types.length - 1] = -125;
        // sweepAngle % 360 is 0 for 0, 360, 720 and their negatives, so all of these take this
        // branch when startAngle is 0.
        if (startAngle == 0 && (sweepAngle % 360) == 0) {
            // for a full ellipse, align start and end points with the center
            points[0].setY((int) (y + height / 2));
            points[1].setY(points[0].getY());
            points[points.length - 1].setY(points[0].getY());
        }

        // add the new PIE to this path
        getNativePath().appendShape(new GraphicsPath(points, types).getNativePath(), false);
        newFigure = true;
    }

    /**
     * @param rect
     * @param start
     * @param sweep
     */
    public void addPie(IntRectangle rect, float start, float sweep) {
        addPie(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), start, sweep);
    }

    /** A pie of the ellipse in a float rectangle (as the doughnut layout gives its ring bounds). */
    public void addPie(FloatRectangle rect, float start, float sweep) {
        addPie(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), start, sweep);
    }

    /**
     * @param points
     */
    private void addPolygon(PathPoint[] points) {
        if (points == null)
            throw new ArgumentNullException("points");

        if (points.length < 3)
            throw new ArgumentException("Invalid parameter used.");

        // A polygon always starts its own figure, regardless of the pending flag, and leaves the
        // flag set.
        getNativePath().moveTo(points[0].getX().floatValue(), points[0].getY().floatValue());
        // a last point equal to the first one is skipped
        for (int i = 1; i < points.length && (points.length <= 3 || i != points.length - 1 || !points[i].equalsPoint(points[0])); i++) {
            getNativePath().lineTo(points[i].getX().floatValue(), points[i].getY().floatValue());
        }
        getNativePath().closeFigure();
        newFigure = true;
    }

    /**
     * Adds a polygon to this path.
     *
     * @param points
     */
    public void addPolygon(FloatPoint[] points) {
        addPolygon(PathPoint.fromFloatPoints(points));
    }

    /**
     * Adds a rectangle to this path; empty rectangles are ignored.
     *
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void addRectangle(float x, float y, float width, float height) {
        // A zero or negative size adds nothing and leaves the new-figure flag unchanged.
        if (width > 0 && height > 0) {
            getNativePath().moveTo(x, y);
            getNativePath().lineTo(x + width, y);
            getNativePath().lineTo(x + width, y + height);
            getNativePath().lineTo(x, y + height);
            getNativePath().closeFigure();
            newFigure = true;
        }
    }

    /**
     * @param rect
     */
    public void addRectangle(FloatRectangle rect) {
        addRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Appends another path to this path.
     *
     * @param addingPath
     * @param connect
     */
    public void addPath(GraphicsPath addingPath, boolean connect) {
        if (addingPath == null)
            throw new ArgumentNullException("Value of 'addingPath' cannot be null");

        // Connecting is forced off when a new figure is pending, when this path is closed, or when
        // the added path is closed.
        if (consumeNewFigure() || getNativePath().isClosed() || addingPath.getNativePath().isClosed()) {
            connect = false;
        }
        getNativePath().appendShape(addingPath.getNativePath(), connect);
    }

    /**
     * Gets the last point of this path.
     *
     * @return
     */
    public FloatPoint getLastPoint() {
        return getNativePath().getLastPoint();
    }

    /**
     * Removes all points from this path.
     */
    public void reset() {
        getNativePath().reset();
    }

    /**
     * Gets the bounds of this path.
     *
     * @return
     */
    public FloatRectangle getPathBounds() {
        return getPathBounds(null, null);
    }

    public FloatRectangle getBounds3() {
        return getPathBounds();
    }

    public FloatRectangle getBounds2() {
        return getPathBounds();
    }

    /**
     * Gets the bounds of this path transformed by the matrix.
     *
     * @param matrix
     * @return
     */
    public FloatRectangle getPathBounds(Matrix matrix) {
        return getPathBounds(matrix, null);
    }

    private FloatRectangle computeBounds(Matrix matrix, Pen pen) {
        Ref ref = new Ref<>(new FloatRectangle());
        // tryGetBounds writes its result into the Ref; a failure becomes an ArgumentException.
        if (getNativePath().computeBounds(ref, matrix, pen)) {
            return (FloatRectangle) ref.value;
        }
        throw new ArgumentException();
    }

    /**
     * Gets the bounds of this path transformed by the matrix and widened by the pen.
     * Paths beyond the limit bounds return the limit bounds.
     *
     * @param matrix
     * @param pen
     * @return
     */
    public FloatRectangle getPathBounds(Matrix matrix, Pen pen) {
        FloatRectangle limit = new FloatRectangle(new BoundsRectangle().getBounds());
        FloatRectangle bounds = new FloatRectangle(getNativePath().getBounds2D());
        // Exact bounds are computed only when the raw bounds lie strictly inside the limit on all
        // four measures; otherwise a copy of the limit is returned. Because the comparisons are
        // negated, NaN bounds also pass through to computeBounds.
        if (!(bounds.getX() <= limit.getX()) && !(bounds.getY() <= limit.getY()) && !(bounds.getWidth() >= limit.getWidth())
                && !(bounds.getHeight() >= limit.getHeight())) {
            return computeBounds(matrix, pen);
        }
        return limit.copy();
    }

    /**
     * Transforms this path by the matrix.
     *
     * @param matrix
     */
    public void transform(Matrix matrix) {
        if (matrix == null)
            throw new ArgumentNullException("matrix");

        getNativePath().applyTransform(matrix.getTransform());
    }

    /**
     * Appends a cardinal spline through the points, wrapping around to the first points, and closes the figure.
     *
     * @param points
     * @param tension
     */
    private void addCurve(PathPoint[] points, float tension) {
        if (points == null)
            throw new ArgumentNullException("Value of 'points' cannot be null");

        if (points.length < 3)
            throw new ArgumentException("Value of 'points' is not valid");

        // The buffer holds all n points plus one leading and two trailing neighbours. For 3 points
        // it is P2, P0, P1, P2, P0, P1, which is (3 + 3) * 2 = 12 floats. addCurveSegments moves
        // to P0 and draws curves ending at P1, at P2 and back at P0; the trailing P1 supplies the
        // tangent at the closing point.
        int index = (points.length + 3) * 2;
        float[] path = new float[index];
        // filled from the end: last point, all points, then the first two points again
        path[--index] = points[1].getY().floatValue();
        path[--index] = points[1].getX().floatValue();
        path[--index] = points[0].getY().floatValue();
        path[--index] = points[0].getX().floatValue();
        for (int i = points.length - 1; i >= 0; i--) {
            path[--index] = points[i].getY().floatValue();
            path[--index] = points[i].getX().floatValue();
        }
        path[--index] = points[points.length - 1].getY().floatValue();
        path[--index] = points[points.length - 1].getX().floatValue();
        // Passing false always starts a new figure with moveTo, whatever the pending new-figure
        // state; closeFigure then closes it and marks the next append as a new figure.
        addCurveSegments(path, false, tension);
        closeFigure();
    }

    /**
     * Appends a cardinal spline to this path.
     *
     * @param points
     * @param tension
     */
    public void addCurve(FloatPoint[] points, float tension) {
        addCurve(PathPoint.fromFloatPoints(points), tension);
    }

    /**
     * Appends a cardinal spline to this path with the default tension (0.5).
     *
     * @param points
     */
    public void addClosedCurve(FloatPoint[] points) {
        addClosedCurve(points, 0.5f);
    }

    /**
     * @param points
     * @param tension
     */
    private void addClosedCurve(PathPoint[] points, float tension) {
        if (points == null)
            throw new ArgumentNullException("Value of 'points' cannot be null");

        // Appends an open segment through every point, so the segment count is the length minus
        // one. It joins the current figure unless a new figure is pending or the path is closed,
        // and it leaves the figure open.
        addCurveSegment(points, 0, points.length - 1, tension);
    }

    /**
     * Appends a cardinal spline to this path.
     *
     * @param points
     * @param tension
     */
    public void addClosedCurve(FloatPoint[] points, float tension) {
        addClosedCurve(PathPoint.fromFloatPoints(points), tension);
    }

    /**
     * @param points           array of points
     * @param offset           as a zero-based array index, specifies the starting element in the array
     * @param numberOfSegments the number of segments
     * @param tension
     */
    private void addCurveSegment(PathPoint[] points, int offset, int numberOfSegments, float tension) {
        if (points == null)
            throw new ArgumentNullException("Value of 'points' cannot be null");

        if (points.length < 2)
            throw new ArgumentException("Value of 'points' is not valid");

        if (numberOfSegments <= 0)
            throw new ArgumentException("Value of 'numberOfSegments' is not valid");

        if (offset < 0)
            throw new ArgumentException("Value of 'offset' is not valid");

        // The last drawn point, offset + numberOfSegments, must be a valid index; with 4 points,
        // offset 1 allows at most 2 segments.
        if ((offset + numberOfSegments) >= points.length)
            throw new ArgumentException("Value of 'offset' or 'numberOfSegments' is not valid");

        // count is the number of points drawn; len adds room for one neighbour before and one
        // after, at two floats each. Example: 4 points, offset 0 and 3 segments give count 4 and
        // len 12, filled as P0, P0, P1, P2, P3, P3, so each end point stands in for its own
        // missing neighbour.
        int count = numberOfSegments + 1;
        int len = count * 2 + 4;

        float[] path = new float[len];
        int j = offset + count;

        // special case for last point: repeat it
        if (j == points.length) {
            j--;
            path[--len] = points[j].getY().floatValue();
            path[--len] = points[j].getX().floatValue();
        }

        // main loop of points
        for (; len > 0 && j >= 0; j--) {
            path[--len] = points[j].getY().floatValue();
            path[--len] = points[j].getX().floatValue();
        }

        // special case for first point
        if (len > 0) {
            path[1] = points[0].getY().floatValue();
            path[0] = points[0].getX().floatValue();
        }
        addCurveSegments(path, consumeNewFigure() || getNativePath().isClosed() ? false : true, tension);
    }

    /**
     * @param points
     * @param offset
     * @param numberOfSegments
     * @param tension
     */
    public void addCurveSegment(IntPoint2[] points, int offset, int numberOfSegments, float tension) {
        addCurveSegment(PathPoint.fromIntPoints(points), offset, numberOfSegments, tension);
    }

    /**
     * @param points
     * @param offset
     * @param numberOfSegments
     * @param tension
     */
    public void addCurveSegment(FloatPoint[] points, int offset, int numberOfSegments, float tension) {
        addCurveSegment(PathPoint.fromFloatPoints(points), offset, numberOfSegments, tension);
    }

    /**
     * @param pts
     * @param connect
     * @param tension
     */
    private void addCurveSegments(float[] pts, boolean connect, float tension) {
        // pts holds x,y pairs. pts[0..1] is a leading neighbour that is never drawn, pts[2..3] is
        // the start point, and the last pair is a trailing neighbour.
        float x1, y1, x2, y2; // control points

        // Control points sit at each end point plus or minus tension/3 times the vector from its
        // previous to its next neighbour. Example: tension 0.5 with neighbours (0,0) and (6,0)
        // around (3,0) gives control points (2,0) and (4,0).
        tension = tension / 3;

        if (connect) {
            // A line joins the current point to the start only when the two differ, so no
            // zero-length segment is added.
            if (pts[2] != getLastPoint().getX() || pts[3] != getLastPoint().getY()) {
                getNativePath().lineTo(pts[2], pts[3]);
            }
        }
        else {
            getNativePath().moveTo(pts[2], pts[3]);
        }
        // start control point
        float dx = pts[4] - pts[0];
        float dy = pts[5] - pts[1];
        x1 = pts[2] + tension * dx;
        y1 = pts[3] + tension * dy;
        // The bound keeps i + 5 inside the array, because each step reads the neighbour after the
        // segment's end point.
        int len = pts.length - 4;
        for (int i = 2; i < len; i += 2) {
            dx = pts[i + 4] - pts[i];
            dy = pts[i + 5] - pts[i + 1];

            // second control point before the end point (i + 2, i + 3)
            x2 = pts[i + 2] - tension * dx;
            y2 = pts[i + 3] - tension * dy;

            getNativePath().curveTo(x1, y1, x2, y2, pts[i + 2], pts[i + 3]);

            // first control point of the next segment
            x1 = pts[i + 2] + tension * dx;
            y1 = pts[i + 3] + tension * dy;
        }
    }

    /**
     * @param text
     * @param fontFamily
     * @param style
     * @param emSize
     * @param origin
     * @param format
     */
    public void addString(String text, FontFamily fontFamily, int style, float emSize, FloatPoint origin, StringFormat format) {
        // This overload always uses unit 2 and places no width or height limit on the layout.
        addString(text, fontFamily, emSize, style, 2, origin.getX(), origin.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format);
    }

    /**
     * @param text
     * @param fontFamily
     * @param emSize
     * @param style
     * @param unit
     * @param x
     * @param y
     * @param width
     * @param height
     * @param stringFormat
     */
    private void addString(String text, FontFamily fontFamily, float emSize, int style, int unit, float x, float y, float width, float height, StringFormat stringFormat) {
        addStringCore(text, fontFamily, emSize, style, unit, x, y, width, height, stringFormat, false);
    }

    /**
     * @param s
     * @param family
     * @param emSize
     * @param style
     * @param unit
     * @param x
     * @param y
     * @param width
     * @param height
     * @param format
     * @param ignoreFontCompatibility
     */
    private void addStringCore(String s, FontFamily family, float emSize, int style, int unit, float x, float y, float width, float height, StringFormat format, boolean ignoreFontCompatibility) {
        // A null string throws NullReferenceException, while a null family throws
        // ArgumentException.
        if (s == null) {
            throw new NullReferenceException("Value of 's' cannot be null");
        }

        if (family == null) {
            throw new ArgumentException("Value of 'family' cannot be null");
        }

        // strip null characters
        s = s.replaceAll("\0", "");
        TextFont gpFont = null;
        // For sizes below 80, glyph outlines are built at 128 times the em size and their
        // coordinates are divided by 128 afterwards; emSize 12 is laid out at 1536.
        int scale = 128;
        TextFont textFont;
        TextFont textFontLF;
        String textMapped;

        if (emSize <= 0) {
            // A non-positive size resolves fonts with an em size of 0.0001 and leaves gpFont null,
            // so the scaled branch below is skipped and the outline comes from textFont directly.
            textFontLF = new TextFont(family, 0.0001F, style, unit);
            s = TextFontUtil.replaceEllipsis(textFontLF, s);
            textFont = TextFontUtil.getFallbackFont(textFontLF, s);
            textMapped = TextFontUtil.mapSymbolText(textFont.getFontName(), s);
        }
        else {
            textFontLF = new TextFont(family, emSize, style, unit);
            // Save properties of original font
            String originFontName = textFontLF.getFontName();
            s = TextFontUtil.replaceEllipsis(textFontLF, s);
            textFont = TextFontUtil.getFallbackFont(textFontLF, s);
            Boolean isFallbacked = !textFont.getFontName().equalsIgnoreCase(textFont.getFontName());

            if (isFallbacked) {
                textFont = TextFontUtil.findFallbackFont(textFont, s, 1);
            }
            textMapped = TextFontUtil.mapSymbolText(textFont.getFontName(), s);
            if (!ignoreFontCompatibility && !isFallbacked && format != null && format.getHotkeyPrefix() == 0 && !format.isDirectionVertical()) {
                // Line spacing is adjusted only for a non-null format with hotkey prefix 0 that is
                // not vertical, and only when font compatibility is not ignored.
                y = TextFontUtil.getLineSpacingAdjustment(textFont, originFontName, textMapped, y);
            }
            // emSize is taken from the font finally chosen, so the threshold of 80 below is
            // compared against that size.
            emSize = textFont.getEmSize();
            gpFont = new TextFont(textFont.getFamily(), emSize * scale, style, unit);
        }

        // small fonts are rendered at a larger scale and scaled back down
        if (gpFont != null && emSize < 80) {
            GraphicsPath path = new GraphicsPath();
            path.addStringPath(null, FontHelper.applySimSunSpacing(gpFont, format, 0), textMapped, x * scale,
                    y * scale, width * scale, height * scale, format);
            // Dividing by the scale also brings the scaled origin back: x * 128 returns to x.
            path.transform(new Matrix(1.0F / scale, 0, 0, 1.0F / scale, 0, 0));

            // The scaled outlines join this path as unconnected figures, and the end is marked.
            appendPath(path);
            return;
        }
        addStringPath(null, textFont, textMapped, x, y, width, height, format);
    }

    /**
     * @param pathFrom
     * @param font
     * @param s
     * @param x
     * @param y
     * @param width
     * @param height
     * @param format
     */
    private void addStringPath(GraphicsPath pathFrom, TextFont font, String s, float x, float y, float width, float height, StringFormat format) {
        appendString(false, pathFrom, font, s, x, y, width, height, format);
    }

    /**
     * @param newPath
     * @param pathFrom
     * @param font
     * @param s
     * @param x
     * @param y
     * @param width
     * @param height
     * @param format
     * @return
     */
    private GraphicsPath appendString(boolean newPath, GraphicsPath pathFrom, TextFont font, String s, float x, float y, float width, float height, StringFormat format) {
        GraphicsPath renderPath = newPath ? new GraphicsPath() : this;

        // An identity transform with antialiasing and fractional metrics, so glyph metrics do not
        // depend on any device.
        FontRenderContext frc = new FontRenderContext(null, true, true);
        LineLayout lineLayout = new LineLayout(null, s, font, frc, format, width, height);

        // savedPtCount is the offset handed to the transform below, so the line transform only
        // moves coordinates appended by this call. The mark is set only when the path already
        // holds coordinates.
        int markIdx = renderPath.getNativePath().countCoordinates();
        int savedPtCount = markIdx * 2;
        if (savedPtCount > 0) {
            renderPath.getNativePath().markIndex(markIdx);
        }
        if (pathFrom == null) {
            // When isItalic2() is set but the native font reports an italic angle of 0, outlines
            // come from outlineWithFont.
            boolean useFontOutline = font.isItalic2() && font.getNativeFont().getItalicAngle() == 0.0f;

            LayoutLine l;
            while ((l = lineLayout.nextSegment()) != null) {
                Shape outline = useFontOutline ? l.outlineWithFont(x, y, font) : l.outline(x, y);
                // Each laid-out segment is appended as its own unconnected figure.
                renderPath.getNativePath().appendShape(outline, false);
            }
        }
        else {
            renderPath.addPath(pathFrom, false /* = Not connected */);
        }

        renderPath.finishPath(); // Apply markIdx
        AffineTransform transform = lineLayout.getAlignmentTransform();
        if (transform != null) {
            // The line transform runs after finishPath, on the coordinates from savedPtCount to
            // the end.
            renderPath.getNativePath().transform(transform, savedPtCount, renderPath.getNativePath().getCoordinateCount() - savedPtCount);
        }
        return renderPath;
    }

    private void appendPath(GraphicsPath pathFrom) {
        GraphicsPath formattedPath = new GraphicsPath();
        int markIdx = getNativePath().countCoordinates();
        int savedPtCount = markIdx * 2;

        if (savedPtCount > 0) {
            getNativePath().markIndex(markIdx);
        }
        formattedPath.addPath(pathFrom, false /* = Not connected */);

        // concat origin with the new ones
        addPath(formattedPath, false /* = Not connected */);
        finishPath();
    }


    /**
     * Closes all figures of this path.
     */
    public void closePath() {
        // An empty path is left untouched, including its new-figure flag.
        if (getPointCount() < 1)
            return;

        FlattenablePath pp = getNativePath();
        pp.closePaths();

        if (!pp.isClosed()) {
            pp.closeFigure();
        }

        // Reset _new flag (to add a new figure)
        newFigure = true;
    }

    /**
     * Closes the current figure.
     */
    public void closeFigure() {
        // On an empty path only the new-figure flag is set.
        if (new PathData(getNativePath()).getPointTypes().length > 0) {
            getNativePath().closeFigure();
        }
        newFigure = true;
    }

    /**
     * Flattens the path using the default flatness (0.25).
     */
    public void flatten() {
        flatten(null, 0.25f);
    }

    /**
     * Flattens the path, applying the matrix.
     *
     * @param matrix
     * @param flatness
     */
    public void flatten(Matrix matrix, float flatness) {
        AffineTransform tx = null;
        if (matrix != null) {
            tx = matrix.getTransform();
        }

        // hasBounds() reports whether the native path has curves; a path without curves is left as
        // it is.
        if (!hasBounds())
            return;

        FlatteningPathIterator fpi = (FlatteningPathIterator) getNativePath().getPathIterator(tx, flatness);
        applyIterator(fpi);
    }

    /**
     * @param fpi
     */
    private void applyIterator(FlatteningPathIterator fpi) {
        FlattenablePath p2d = new FlattenablePath();
        p2d.appendPathIterator(fpi, false);
        // The flattened iterator output replaces the native shape.
        setShape(p2d);
    }

    /**
     * Mark end of path
     * <p>
     * This is important for path list.
     */
    public void finishPath() {
        getNativePath().markEnd();
    }

    /**
     * Make the new point to create new figure inside path
     */
    public void markNewFigure() {
        newFigure = true;
    }

    /**
     * Starts a new figure without closing the current one (.NET StartFigure).
     */
    public void startFigure() {
        markNewFigure();
    }

    /**
     * Gets the number of segments of this path, one a point, as getSegments gives them.
     */
    public int getSegmentCount() {
        return getPointCount();
    }

    /**
     * Gets the segments of this path, one a point of its path data: the first point of a figure
     * starts it, every other point ends the line or curve piece that leads to it.
     */
    public Segment[] getSegments() {
        FloatPoint[] points = getPathData().getPoints();
        Segment[] segments = new Segment[points.length];
        for (int i = 0; i < points.length; i++) {
            segments[i] = new Segment(points[i]);
        }
        return segments;
    }

    /**
     * A piece of the path, by the point where it ends.
     */
    public static final class Segment {
        private final FloatPoint endPoint;

        Segment(FloatPoint endPoint) {
            this.endPoint = endPoint;
        }

        public FloatPoint getEndPoint() {
            return endPoint;
        }
    }

    /*
     * Returns true if next point should create new figure
     */
    private boolean consumeNewFigure() {
        // Read-and-clear. addPath and addLines test it first in their conditions, so
        // short-circuiting never skips the clear.
        boolean flag = newFigure;
        newFigure = false;
        return flag;
    }

    /**
     * Returns true if path has curves
     */
    public boolean hasBounds() {
        return getNativePath().hasCurve();
    }

    /**
     * Returns true if path is closed
     */
    public boolean isClosed() {
        if (!getNativePath().isClosed())
            return true;

        // a start point following a point without the close flag
        byte[] pointTypes = getPointTypes();
        for (int i = 1; i < pointTypes.length; i++) {
            if (pointTypes[i] == 0 && (pointTypes[i - 1] & 0x80) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if the path is closed or has a point with the close flag
     */
    public boolean hasBezierTypes() {
        if (getPointCount() == 0)
            return false;

        if (getNativePath().isClosed())
            return true;

        byte[] pointTypes = getPointTypes();
        for (int i = 0; i < pointTypes.length; i++) {
            if ((pointTypes[i] & 0x80) != 0) {
                return true;
            }
        }
        return false;
    }

    /*
     * Returns true if a closed figure has three consecutive points that are not nearly collinear.
     */
    boolean hasCurvedSegments() {
        if (!getNativePath().isClosed())
            return false;

        byte[] pts = getPointTypes();
        FloatPoint[] fpts = getPoints();

        int previous = 0;

        for (int i = 0; i < pts.length; i++) {
            if ((pts[i] & 0x80) != 0) {
                // A closed run of fewer than three points cannot bend, so it is skipped. Points
                // after the last close flag are never examined.
                if (i - previous < 2) {
                    previous = i + 1;
                    continue;
                }

                int endingPoint = i;
                for (int itr = previous; itr + 2 <= endingPoint; itr++) {
                    if (!GeometryUtils.isSliver(fpts[itr], fpts[itr + 1], fpts[itr + 2], 0.499f)) {
                        return true;
                    }
                }
                previous = i + 1;
            }
        }
        return false;
    }

    /**
     * Replaces the path by the outline of the area the pen covers when it draws the path (.NET
     * GraphicsPath.Widen(Pen)): the pen's width, caps, joins and dashes, as it strokes. The outline
     * is filled by the winding rule, so that filling it covers the stroke. An empty path stays
     * empty; a pen thinner than 1 strokes 1 wide, as it draws.
     */
    public void widen(Pen pen) {
        if (pen == null)
            throw new ArgumentNullException("pen");
        if (getPointCount() == 0)
            return;
        Shape outline = pen.createStrokedShape(toShape(this));
        setNativePath(new FlattenablePath(outline));
        setFillMode(1);
    }

    /**
     * Draw outline of this graphics path using specified pen.
     *
     * @param pen
     */
    public void draw(Pen pen) {
        draw(pen, null);
    }

    /**
     * Draw outline of this graphics path using specified pen.
     *
     * @param pen
     * @param matrix
     */
    public void draw(Pen pen, Matrix matrix) {
        draw(pen, matrix, 0.6666667f);
    }

    /**
     * @param needBeziers
     * @return
     */
    public GraphicsPath[] split(boolean needBeziers) {
        FlattenablePath fpath = getNativePath();
        if (fpath.getPointCount() < 2)
            return new GraphicsPath[]{(GraphicsPath) deepClone()};

        byte[] btypes = getPointTypes();
        int[] starts = new int[btypes.length];
        int count = 0;

        for (int i = 0; i < btypes.length; i++) {
            // Type 0 marks where a figure starts: types 0, 1, 1, 0, 3, 3, 3 give starts at 0 and
            // 3, and pieces of 3 and 4 points. With no type-0 entry, count stays 0 and an empty
            // array results.
            if (btypes[i] == 0)
                starts[count++] = i;
        }

        if (count == 1)
            return new GraphicsPath[]{(GraphicsPath) deepClone()};

        FloatPoint[] fpts = getPoints();
        List splitted = new ArrayList();

        for (int i = 0; i < count; i++) {
            int e = (i == (count - 1)) ? btypes.length : starts[i + 1];
            e -= starts[i]; // e is now the length of points belonging to the split figure

            byte[] stypes = new byte[e];
            FloatPoint[] spts = new FloatPoint[e];

            for (int j = 0; j < e; j++) {
                // Points are copied so the pieces share no point objects with this path.
                spts[j] = fpts[starts[i] + j].copy();
                stypes[j] = btypes[starts[i] + j];
            }

            GraphicsPath sgp = new GraphicsPath(spts, stypes);
            if (needBeziers)
                throw new NotImplementedException();
            splitted.add(sgp);
        }
        return (GraphicsPath[]) splitted.toArray(new GraphicsPath[splitted.size()]);
    }

    /**
     * Draw special outline of this graphics path using specified pen (for complex cases - curves).
     *
     * @param pen
     * @param matrix
     * @param emulatedScaleFactor
     */
    public void draw(Pen pen, Matrix matrix, float emulatedScaleFactor) {
        if (pen == null)
            throw new ArgumentNullException("pen");

        if (getPointCount() == 0)
            return;

        // An empty path draws nothing; a path with a single point throws OutOfMemoryException.
        if (getPointCount() <= 1) {
            throw new OutOfMemoryException("Path count must be greater than 1");
        }

        PathRenderer.renderPath(this, pen, matrix, emulatedScaleFactor);
    }

    /**
     * Sets the points and types.
     *
     * @param pts
     * @param types
     */
    void setPathData(FloatPoint[] pts, byte[] types) {
        setPathDataInternal(PathPoint.fromFloatPoints(pts), types);
    }

    /**
     * @param pts
     * @param types
     */
    private void setPathDataInternal(PathPoint[] pts, byte[] types) {
        if (pts == null)
            throw new ArgumentNullException("Value of 'pts' cannot be null");

        if (types == null)
            throw new NullReferenceException("Value of 'types' cannot be null");

        if (pts.length != types.length)
            throw new ArgumentException("Value of 'pts.length' must be equal to 'types.length'");

        // The arrays replace the existing figures rather than being appended to them.
        getNativePath().reset();

        // the first point always starts a figure
        if (types.length > 0 && (types[0] & 0xFF & 7) != 0) {
            types[0] = 0;
        }
        for (int i = 0; i < pts.length; i++) {
            switch (types[i] & 0xFF & 7) {
                case 0:
                    getNativePath().moveTo(pts[i].getX().floatValue(), pts[i].getY().floatValue());
                    break;
                case 1:
                    getNativePath().lineTo(pts[i].getX().floatValue(), pts[i].getY().floatValue());
                    break;
                case 3:
                    // A bezier needs three consecutive type-3 entries. i is advanced past the two
                    // extra points, so the flag checks below read the type of the third one.
                    if (i + 2 < pts.length &&
                            (types[i + 1] & 0xFF & 7) == 3 &&
                            (types[i + 2] & 0xFF & 7) == 3) {
                        float x1 = pts[i].getX().floatValue();
                        float y1 = pts[i].getY().floatValue();
                        float x2 = pts[++i].getX().floatValue();
                        float y2 = pts[i].getY().floatValue();
                        float x3 = pts[++i].getX().floatValue();
                        float y3 = pts[i].getY().floatValue();

                        getNativePath().curveTo(x1, y1, x2, y2, x3, y3);
                    } else {
                        // incomplete Bezier: the path becomes empty
                        setPathData(new FloatPoint[0], new byte[0]);
                        return;
                    }
                    break;
                default:
                    break;
            }

            // closing (subpath) flag can occurs along any point type
            if ((types[i] & 0xFF & 0x80) != 0) {
                getNativePath().closeFigure();
            }

            // flag 4 closes the figure too
            if ((types[i] & 0xFF & 4) != 0) {
                getNativePath().closeFigure();
            }

            // but we can have add a CloseFigure as the last entry
            if (i == (pts.length - 1) && pts.length == (types.length - 1)) {
                if ((types[i + 1] & 0xFF & 0x80) != 0) {
                    getNativePath().closeFigure();
                }

                if ((types[i + 1] & 0xFF & 4) != 0) {
                    getNativePath().closeFigure();
                }
            }

            // flag 0x20 marks the end of a path
            if ((types[i] & 0xFF & 0x20) != 0) {
                finishPath();
            }
        }
    }

    /**
     * Converts to shape.
     *
     * @param path
     * @return
     */
    public static Shape toShape(GraphicsPath path) {
        if (path == null)
            return null;

        return path.getNativePath().getPath();
    }

    /**
     * Converts from shape.
     *
     * @param shape
     * @return
     */
    public static GraphicsPath fromShape(Shape shape) {
        if (shape == null)
            return null;

        // A GeneralPath goes through its own constructor; any other shape is wrapped in a new
        // FlattenablePath.
        if (shape instanceof GeneralPath) {
            return new GraphicsPath((GeneralPath) shape);
        }
        return new GraphicsPath(new FlattenablePath(shape));
    }

}
