/*
 * Turns a geometry's list of drawing segments into figures of a Subpath, then adds that subpath to
 * a shared PathCollection. convert sets up the state and passes this converter to each active
 * segment's accept method; each public add method handles one segment kind, appends lines, arcs or
 * Bézier curves to the current figure and moves currentPoint to the segment's end. Relative
 * segments are scaled by the ShapeFormatter's width and height and then handled like absolute
 * ones. For open paths, arrowheads are built as separate subpaths through LineEndRenderer, and the
 * drawn ends are shortened by the length it returns. Corner rounding replaces right-angle corners
 * between lines with quarter arcs. The add methods read path, segments, figure and currentPoint,
 * so convert must run first.
 */
package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.formats.diagram.core.graphics.drawing.ArcSweep;
import com.belvovio.watermark.internal.formats.diagram.core.graphics.drawing.BezierCurve;
import com.belvovio.watermark.internal.formats.diagram.core.graphics.drawing.Figure;
import com.belvovio.watermark.internal.diagram.connector.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.formats.diagram.core.graphics.drawing.PathCollection;
import com.belvovio.watermark.internal.formats.diagram.core.graphics.drawing.PathSegment;
import com.belvovio.watermark.internal.formats.diagram.core.graphics.drawing.Subpath;
import com.belvovio.watermark.internal.diagram.connector.NumberUtils;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;

class GeomPathConverter extends PathConverterBase {
    /**
     * Supplies the width and height that relative coordinates are multiplied by, and the shape
     * points that needsRoundedCorner compares against.
     */
    private ShapeFormatter scaleContext;
    /**
     * Arrow types and the corner-rounding radius, read by the offset and corner logic.
     */
    private PathOptions options;
    /**
     * Receives the finished path and every arrowhead subpath built along the way.
     */
    private PathCollection pathSink;
    /**
     * True when the geometry ends where its MoveTo starts, or has no leading MoveTo; arrowheads
     * are skipped for such paths in several add methods.
     */
    private boolean closedAtStart;
    /**
     * True only if the path is closed and its last segment is a LineTo back to the start; it
     * allows findNextLine and findPreviousLine to wrap around.
     */
    private boolean closesWithLine;
    /**
     * Subpath being filled; set by convert.
     */
    private Subpath path;
    /**
     * Figure that new segments go into; replaced by each MoveTo.
     */
    private Figure figure;
    /**
     * Segment list of the geometry being converted, used to look up neighbouring lines and segment
     * positions.
     */
    private GeomSegments segments;
    /**
     * Allocated in convert when a SplineStart is met; slots 0 to 3 hold the spline's points.
     */
    private PointF[] splinePoints;
    /**
     * Pen position; each add method reads it as the segment's start and most set it to the
     * segment's end.
     */
    private PointF currentPoint;

    public GeomPathConverter(ShapeFormatter scaleContext, float lineLength, double shapeRotation, PathOptions options, PathCollection pathSink) {
        super(lineLength, shapeRotation);
        this.scaleContext = scaleContext;
        this.options = options;
        this.pathSink = pathSink;
    }

    /**
     * Converts one geometry into the given subpath and registers the subpath with pathSink; the
     * geometry must have at least one segment, since the first one is read unchecked.
     */
    public void convert(Geom geom, Subpath subpath) throws Exception {
        this.currentPoint = new PointF();
        this.path = subpath;
        //We start this transformation by calling a line to
        //method, so figure is needed inside all methods that draw something.
        if (!(geom.getSegments().get(0) instanceof MoveTo)) {
            this.figure = new Figure();
            this.path.addFigure(this.figure);
        }

        // isClosedByLine only matters for closed paths, so open paths force closesWithLine to
        // false and keep corner wrapping off.
        this.closedAtStart = isClosedAtStart(geom);
        if (this.closedAtStart) {
            this.closesWithLine = isClosedByLine(geom);
        } else {
            this.closesWithLine = false;
        }

        this.segments = geom.getSegments();

        for (GeomSegment segment : geom.getSegments()) {
            // Segments whose getDel() is 2 are passed over and draw nothing.
            if (segment.getDel() != 2) {
                if (segment instanceof SplineStart) {
                    // The array is sized by the full segment count, so it always has room for
                    // slots 0 to 3 on a geometry of four or more segments; each new SplineStart
                    // replaces it.
                    splinePoints = new PointF[geom.getSegments().getCount()];
                }
                segment.accept(this);
            }
        }

        //If only path with single figure, we can draw as closed.
        if (path.getFigureCount() == 1) {
            // With one figure, figure is that figure, so the closed flag found before the walk
            // applies to it.
            figure.setClosed(closedAtStart);
        }

        // The check keeps the same subpath from being added twice when convert is run again on a
        // path already in the sink.
        if (pathSink.contains(path) == false) {
            pathSink.add(path);
        }
    }

    public void visitSegment(GeomSegment segment) {

    }

    /**
     * Relative X and Y are fractions of the shape size; with a width of 2 and an X of 0.5 the move
     * lands at x = 1.
     */
    public void addRelativeMove(RelMoveTo relMove) {
        MoveTo move = new MoveTo();
        move.getX().setValue(relMove.getX().getValue() * scaleContext.getWidth());
        move.getY().setValue(relMove.getY().getValue() * scaleContext.getHeight());
        addMoveTo(move);
    }

    /**
     * Scales the relative end point by the shape width and height, then draws it through addLine,
     * so arrow and corner handling apply too.
     */
    public void addRelativeLine(RelLineTo line) {
        LineTo newLine = new LineTo();
        newLine.getX().setValue(line.getX().getValue() * scaleContext.getWidth());
        newLine.getY().setValue(line.getY().getValue() * scaleContext.getHeight());
        addLine(newLine);
    }

    /**
     * X and A are scaled by the width and Y and B by the height before the absolute arc code runs.
     */
    public void addRelativeEllipticalArc(RelEllipticalArcTo arc) {
        EllipticalArcTo newArc = new EllipticalArcTo();
        newArc.getX().setValue(arc.getX().getValue() * scaleContext.getWidth());
        newArc.getY().setValue(arc.getY().getValue() * scaleContext.getHeight());
        newArc.getA().setValue(arc.getA().getValue() * scaleContext.getWidth());
        newArc.getB().setValue(arc.getB().getValue() * scaleContext.getHeight());
        addEllipticalArc(newArc);
    }

    /**
     * The control point comes from A and B and the end point from X and Y, all scaled; no arrow
     * offsets are applied to this curve.
     */
    public void addRelativeQuadBezier(RelQuadBezTo quadBezier) {
        figure.addSegment(new PathSegment(currentPoint, new PointF((float) (quadBezier.getA().getValue() * scaleContext.getWidth()), (float) (quadBezier.getB().getValue() * scaleContext.getHeight())), new PointF((float) (quadBezier.getX().getValue() * scaleContext.getWidth()), (float) (quadBezier.getY().getValue() * scaleContext.getHeight()))));
        currentPoint = new PointF((float) (quadBezier.getX().getValue() * scaleContext.getWidth()), (float) (quadBezier.getY().getValue() * scaleContext.getHeight()));
    }

    /**
     * Control points come from (A, B) and (C, D) and the end from (X, Y), each pair scaled by
     * width and height.
     */
    public void addRelativeCubicBezier(RelCubBezTo cubicBezier) {
        figure.addSegment(new PathSegment(currentPoint, new PointF((float) (cubicBezier.getA().getValue() * scaleContext.getWidth()), (float) (cubicBezier.getB().getValue() * scaleContext.getHeight())), new PointF((float) (cubicBezier.getC().getValue() * scaleContext.getWidth()), (float) (cubicBezier.getD().getValue() * scaleContext.getHeight())), new PointF((float) (cubicBezier.getX().getValue() * scaleContext.getWidth()), (float) (cubicBezier.getY().getValue() * scaleContext.getHeight()))));
        currentPoint = new PointF((float) (cubicBezier.getX().getValue() * scaleContext.getWidth()), (float) (cubicBezier.getY().getValue() * scaleContext.getHeight()));
    }

    /**
     * Starts a new figure at the move point, shifting that point first when corner rounding must
     * leave room for an arc at the closing corner.
     */
    public void addMoveTo(MoveTo move) {
        figure = new Figure();
        path.addFigure(figure);
        float moveX = (float) move.getX().getValue();
        float moveY = (float) move.getY().getValue();

        // For a path closed by a line, the closing corner sits at the move point, so the start is
        // pushed along the first LineTo by the rounding amount to leave space for that arc.
        if (closesWithLine && options.getCornerRounding() > 0) {
            //Perform offset for moveto action.
            LineTo line = segments.getLineTos().get(0);
            // The line two places back in the LineTo list (wrapping, since closesWithLine is true)
            // supplies the other side length used to cap the offset.
            LineTo prevLine = findPreviousLine(findPreviousLine(line));

            // The move and the first line share X, so the first side runs vertically and the
            // offset moves Y toward the line's end.
            if (move.getX().getValue() == line.getX().getValue()) {
                float moveAmount = options.getCornerRounding();

                if (prevLine != null && line != null) {
                    // Each limitOffset caps the rounding at half of a side; with rounding 0.2 and
                    // side lengths 1 and 0.3 the offset is min(0.2, 0.15) = 0.15.
                    moveAmount = Math.min(limitOffset(line.getY().getValue(), move.getY().getValue()), limitOffset(prevLine.getX().getValue(), move.getX().getValue()));
                }

                if (line.getY().getValue() > move.getY().getValue()) {
                    moveY = moveY + moveAmount;
                } else {
                    moveY = moveY - moveAmount;
                }
            } else if (move.getY().getValue() == line.getY().getValue()) {
                float moveAmount = options.getCornerRounding();

                if (prevLine != null && line != null) {
                    moveAmount = Math.min(limitOffset(line.getX().getValue(), move.getX().getValue()), limitOffset(prevLine.getY().getValue(), move.getY().getValue()));
                }

                if (line.getX().getValue() > move.getX().getValue()) {
                    moveX = moveX + moveAmount;
                } else {
                    moveX = moveX - moveAmount;
                }
            }
        }

        // When the segments at positions getIX() - 2 and getIX() are lines that meet the move
        // point at a right angle, the move is drawn as a line from the current point into the
        // figure just created, and the shifted start above is not used.
        if (closesWithLine && move.getIX() > 2 && segments.getOtherSegments().getCount() > 0) {
            GeomSegment seg1 = segments.get(move.getIX() - 2);
            GeomSegment seg2 = segments.get(move.getIX());

            if (seg1 instanceof LineTo && seg2 instanceof LineTo && move.getY().getValue() == ((LineTo) seg1).getY().getValue() && move.getX().getValue() == ((LineTo) seg2).getX().getValue()) {
                LineTo line = new LineTo();
                line.getX().setValue(move.getX().getValue());
                line.getY().setValue(move.getY().getValue());
                addLine(line);
                return;
            }
        }

        // The shifted start is only recorded as the pen position; nothing is drawn until the next
        // segment.
        currentPoint = new PointF(moveX, moveY);
    }

    /**
     * Draws a straight line from currentPoint, trimmed at either end for arrowheads and replaced
     * by addCornerRound when corners are rounded.
     */
    public void addLine(LineTo line) {
        PointF dest = new PointF((float) line.getX().getValue(), (float) line.getY().getValue());

        //In case line is a starting segment we need to move start coordinate with offset.
        Subpath startOffset = new Subpath();
        Subpath endOffset = new Subpath();
        float moveStart = 0;
        float moveEnd = 0;

        // Arrowheads are only built for open paths, and only at the path's first point, its last
        // line, or on every line of a bare MoveTo-plus-LineTo polygon.
        if (!closedAtStart) {
            if (isCurrentAtStart() || isPolygonShape()) {
                // addStartOffset returns how far the line must be shortened so it stops at the
                // arrowhead base, or 0 when there is no arrow.
                moveStart = addStartOffset(startOffset, currentPoint, true);
                // Aligns the arrowhead with the line's direction, turning it about the start
                // point.
                startOffset.setTransform(createRotationMatrix(currentPoint, dest, true));

                if (startOffset.getFigureCount() > 0) {
                    pathSink.add(startOffset);
                }
            }

            if (endsWithSegment(line) || isPolygonShape()) {
                // The end arrowhead sits at dest; the rotation still uses the start-to-end
                // direction, pivoting at dest.
                moveEnd = addStartOffset(endOffset, dest, false);
                endOffset.setTransform(createRotationMatrix(currentPoint, dest, false));

                if (endOffset.getFigureCount() > 0) {
                    pathSink.add(endOffset);
                }
            }
        }

        PointF start;
        PointF end;

        // Horizontal lines are trimmed along X: the start moves right by moveStart and the end
        // left by moveEnd.
        if (currentPoint.getY() == dest.getY()) {
            start = new PointF(currentPoint.getX() + moveStart, currentPoint.getY());
            end = new PointF(dest.getX() - moveEnd, dest.getY());
        } else {
            // For a slanted line, arrow type 13 at either end cancels the end trim.
            if (currentPoint.getX() != dest.getX() && (options.getBeginArrow() == 13 || options.getEndArrow() == 13)) {
                moveEnd = 0;
            }

            // Otherwise the trim follows Y; going from y = 0 to y = 2 with moveStart 0.1 and
            // moveEnd 0.2 gives a line from y = 0.1 to y = 1.8.
            float direction = currentPoint.getY() < dest.getY() ? 1 : -1;
            start = new PointF(currentPoint.getX(), currentPoint.getY() + (direction * moveStart));
            end = new PointF(dest.getX(), dest.getY() - (direction * moveEnd));
        }

        // Rounding applies on closed-by-line paths or on any line that is not the last LineTo, so
        // an open path's final line always keeps its plain end.
        if (options.getCornerRounding() > 0 && needsRoundedCorner() && (closesWithLine || !endsWithSegment(line))) {
            addCornerRound(start, end, line);
        } else {
            figure.addLine(start, end);
            // dest is stored untrimmed so the next segment starts at the real vertex, not at the
            // shortened end.
            currentPoint = dest;
        }
    }

    /**
     * Draws an ArcTo, whose A value is the bow height from the chord's midpoint to the arc, as a
     * circular arc of Bézier curves; the sign of A picks the side the arc bulges to.
     */
    public void addArc(ArcTo arcTo) {
        PointF end = new PointF((float) arcTo.getX().getValue(), (float) arcTo.getY().getValue());
        PointF start = currentPoint;

        Subpath startOffset = new Subpath();
        Subpath endOffset = new Subpath();

        float startXStroke, endXStroke;
        startXStroke = addStartOffset(startOffset, start, true);
        endXStroke = addStartOffset(endOffset, end, false);

        // distance is the chord length; when either it or the bow is zero the arc collapses to a
        // line.
        float distance, radius, radiusX;
        distance = this.distance(start, end);
        radius = (float) arcTo.getA().getValue();

        if (radius != 0 && distance != 0) {
            // Circle radius from chord d and bow h is (4h² + d²) / (8|h|); a chord of 2 with a bow
            // of 1 gives (4 + 4) / 8 = 1, a half circle.
            radiusX = (4 * radius * radius + distance * distance) / (8 * Math.abs(radius));
            PointF center = midpoint(start, end);

            // Moves the chord's midpoint to the origin and turns the chord onto an axis, so the
            // circle's position depends only on radius and bow.
            Matrix transform = new Matrix();
            transform.translate(-center.getX(), -center.getY());

            float dx = (end.getX() - start.getX()) / distance;
            float dy = (end.getY() - start.getY()) / distance;

            Matrix rotation = new Matrix(dy, dx, -dx, dy, 0, 0);

            transform.multiply(rotation, 1);
            // A negative bow is mirrored in X so the same rectangle and angle math serve both
            // bulge directions.
            transform.scale((radius < 0 ? -1 : 1), 1, 1);

            PointF startRot = transform.transformPoint(start);
            PointF endRot = transform.transformPoint(end);

            // Bounding square of the circle, placed so the circle crosses the axis at distance
            // |radius| from the chord: its centre sits at (|radius| - radiusX, 0).
            RectF rectTL = new RectF(new PointF(Math.abs(radius) - (2 * radiusX), -radiusX), new SizeF((2 * radiusX), (2 * radiusX)));

            double bwA = (radius < 0 ? Math.PI / 2 : -Math.PI / 2);
            if (Math.abs(radius) > distance / 2) {
                bwA += 0.12566370614359174;
            }

            // dL is the angle whose sine is (radiusX - |radius|) / radiusX; the stroke offsets
            // below are divided by its cosine.
            double dL = Math.asin((radiusX - Math.abs(radius)) / radiusX);
            // alpha is the angle that turns the start arrowhead; its form depends on the bow's
            // sign and on the difference of the end points' absolute Y values.
            double alpha = (radius < 0 ? bwA - dL + Math.asin((Math.abs(end.getY()) - Math.abs(start.getY())) / distance) : bwA + dL + Math.asin((Math.abs(end.getY()) - Math.abs(start.getY())) / distance));

            startOffset.setTransform(new Matrix());
            startOffset.getTransform().rotateAt((float) MathUtils.toDegrees(alpha), start, 1);

            // The end arrowhead's angle mirrors alpha about the chord; half a turn is added when
            // the arc runs from right to left.
            double newAlpha = -alpha + 2 * Math.asin((Math.abs(end.getY()) - Math.abs(start.getY())) / distance);
            newAlpha = (start.getX() > end.getX() ? newAlpha + Math.PI : newAlpha);

            endOffset.setTransform(new Matrix());
            endOffset.getTransform().rotateAt((float) MathUtils.toDegrees(newAlpha), end, 1);

            // Shifting the start and end in the rotated frame by the stroke length over cos(dL)
            // makes the arc begin and end at the arrowhead bases.
            PointF startRotOffset = new PointF(startRot.getX() + (float) (startXStroke / Math.cos(dL)), startRot.getY());
            PointF endRotOffset = new PointF(endRot.getX() + (float) (endXStroke / Math.cos(dL)), endRot.getY());
            ArcSweep arc = new ArcSweep(rectTL, startRotOffset, endRotOffset);
            BezierCurve[] curvesOffset = arc.toBezierCurves();

            // revertM reverses the chord rotation; together with the mirror and the translation it
            // maps the curves back to page coordinates.
            Matrix revertM = new Matrix(dy, -dx, dx, dy, 0, 0);
            Matrix moveM = new Matrix();
            moveM.scale((radius < 0 ? -1 : 1), 1, 1);

            moveM.multiply(revertM, 1);
            moveM.translate(center.getX(), center.getY(), 1);

            PathSegment curve;

            for (int i = 0; i < curvesOffset.length; i++) {
                curve = new PathSegment(curvesOffset[i]);
                curve.transform(moveM);

                // Without a start arrow the offset curve may not begin exactly at start, so a
                // connecting line closes the gap; the end side does the same after the last curve.
                if (i == 0 && startXStroke == 0) {
                    figure.addLine(start, curve.getCurve().getStartPoint());
                }

                figure.addSegment(curve);

                if (i == curvesOffset.length - 1 && endXStroke == 0) {
                    figure.addLine(curve.getCurve().getEndPoint(), end);
                }
            }

        } else {
            // The straight-line fallback trims the ends along X only.
            PointF startRotOffset = new PointF(start.getX() + startXStroke, start.getY());
            PointF endRotOffset = new PointF(end.getX() - endXStroke, end.getY());
            figure.addLine(startRotOffset, endRotOffset);
        }

        currentPoint = end;

        // The start arrowhead is only kept when this arc is segment 1, the first after the initial
        // segment, and the end arrowhead only when it is the last segment.
        if (segments.get(1).equals(arcTo) && startOffset.getFigureCount() > 0) {
            pathSink.add(startOffset);
        }

        if (segments.get(segments.getCount() - 1).equals(arcTo) && endOffset.getFigureCount() > 0) {
            pathSink.add(endOffset);
        }
    }

    /**
     * Reads X and Y as the end point, A and B as a point the arc passes through, C as the axis
     * angle in radians and D as the axis ratio.
     */
    public void addEllipticalArc(EllipticalArcTo arc) {
        // We have start and end points and a center point, enough points needed for the 3-points algorithm to find out all required parameters of the rotated ellipse.
        // Then we can transform the rotated ellipse to the axial ellipse by the back rotation.
        // Finally the elliptical arc is approximated by Bezier curves.
        PointF start = currentPoint;
        PointF end = new PointF((float) arc.getX().getValue(), (float) arc.getY().getValue());

        Subpath startOffset = new Subpath();
        Subpath endOffset = new Subpath();

        float startXStroke, endXStroke;
        startXStroke = addStartOffset(startOffset, start, true);
        endXStroke = addStartOffset(endOffset, end, false);

        PointF rotEllipseCenter = new PointF((float) arc.getA().getValue(), (float) arc.getB().getValue());
        float rotEllipseAngle = (float) MathUtils.toDegrees(arc.getC().getValue());
        float ellipseRatio = (float) arc.getD().getValue();

        // A ratio outside (0, 1000) or three points on one line give no usable ellipse, so a
        // straight line is drawn instead.
        if (ellipseRatio <= 0 || ellipseRatio >= 1000 || areCollinear(start, rotEllipseCenter, end)) {
            // Degenerate arc: draw a straight line between start and end.
            PointF startOffsetPoint = new PointF(start.getX() + startXStroke, start.getY());
            PointF endOffsetPoint = new PointF(end.getX() - endXStroke, end.getY());
            figure.addLine(startOffsetPoint, endOffsetPoint);
            currentPoint = end;

            if (!closedAtStart) {
                if (startOffset.getFigureCount() > 0) {
                    pathSink.add(startOffset);
                }

                if (endOffset.getFigureCount() > 0) {
                    pathSink.add(endOffset);
                }
            }

            return;
        }

        Matrix toAxisTransform = new Matrix();
        // Rotating by the negative axis angle and scaling Y by the ratio turns the ellipse into a
        // circle, so three points on it fix its centre.
        toAxisTransform.rotate(-rotEllipseAngle);
        toAxisTransform.scale(1.0f, ellipseRatio, 1);

        // Applying the transform onto the points
        PointF axisStart = toAxisTransform.transformPoint(start);
        PointF axisEllipsePoint = toAxisTransform.transformPoint(rotEllipseCenter);
        PointF axisEnd = toAxisTransform.transformPoint(end);

        // Center of the circle through the transformed start, control and end points.
        PointF tangent = intersectLines(axisStart, axisEllipsePoint, axisEnd);

        float xradius = distance(axisStart, tangent);
        // xradius is the circle radius in the stretched frame; dividing by the ratio gives the
        // other semi-axis.
        float yradius = xradius / ellipseRatio;

        // Backward transform for the axial ellipse
        Matrix fromAxisTransform = new Matrix();
        // Undoes the scaling and rotation to bring the circle's centre back to page coordinates as
        // the ellipse centre.
        fromAxisTransform.scale(1.0f, 1.0f / ellipseRatio);
        fromAxisTransform.rotate(rotEllipseAngle, 1);

        // Finding only the center point
        PointF center = fromAxisTransform.transformPoint(tangent);

        // translating the start, pseudo focus and end points to the zero origin
        Matrix toOriginTransform = new Matrix();
        toOriginTransform.translate(-center.getX(), -center.getY());
        // align foci onto horizontal line
        toOriginTransform.rotate(-rotEllipseAngle, 1);

        PointF originEllipsePoint = toOriginTransform.transformPoint(rotEllipseCenter);
        PointF originStart = toOriginTransform.transformPoint(start);
        PointF originEnd = toOriginTransform.transformPoint(end);

        // Axis-aligned bounding box of the ellipse, centred at the origin.
        RectF rect2 = new RectF(new PointF(-xradius, -yradius), new SizeF(2 * xradius, 2 * yradius));

        // Angles are moved into the range 0 to 2π so the comparison of t0 with t1 and t2 below
        // works without wrapping.
        double t1 = Math.atan2(originStart.getY(), originStart.getX());
        if (t1 < 0) {
            t1 += 2 * Math.PI;
        }

        double t2 = Math.atan2(originEnd.getY(), originEnd.getX());
        if (t2 < 0) {
            t2 += 2 * Math.PI;
        }

        double t0 = Math.atan2(originEllipsePoint.getY(), originEllipsePoint.getX());
        if (t0 < 0) {
            t0 += 2 * Math.PI;
        }

        // Example: t1 = 0.5 and t2 = 1.5 give a sweep of 1.0; with t0 = 3, above both, the sweep
        // becomes 1 - 2π, about -5.28, going the other way round.
        double sweep = t2 - t1;

        // Take the long way round when the control point lies outside the angular range between start and end.
        if (t0 > t1 && t0 > t2 || t0 < t1 && t0 < t2) {
            if (sweep < 0) {
                sweep = 2 * Math.PI + sweep;
            } else {
                sweep = sweep - 2 * Math.PI;
            }
        }

        double startAngleMain = t1;
        BezierCurve[] curves;

        // Find the ellipse derivate tangent at the radian angle
        double theta = Math.atan(xradius * xradius * originStart.getY() / (yradius * yradius * originStart.getX()));

        // Adjust the start angle & sweep for the sign on the outer tangent
        float aFix = (theta > 0.0 && arc.getC().getValue() > 0) ? -1 : 1;

        theta += (aFix * Math.PI / 2);

        // Adding the axis angle C moves the tangent angle from the ellipse's own frame back to
        // page orientation.
        double startAngle = theta + arc.getC().getValue();

        startOffset.setTransform(new Matrix());
        startOffset.getTransform().rotateAt((float) MathUtils.toDegrees(startAngle), start, 1);

        // Repeat the same with the end point
        theta = Math.atan(xradius * xradius * originEnd.getY() / (yradius * yradius * originEnd.getX()));

        // The end tangent's sign is picked from theta, C's sign and whether start and end share a
        // nonzero Y.
        float aFixEnd = ((theta < 0 && arc.getC().getValue() < 0) || (theta > 0 && arc.getC().getValue() > 0) || (start.getY() == end.getY() && end.getY() != 0)) ? 1 : -1;

        theta += (aFixEnd * Math.PI / 2);

        double endAngle = theta + arc.getC().getValue();

        endOffset.setTransform(new Matrix());
        endOffset.getTransform().rotateAt((float) MathUtils.toDegrees(endAngle), end, 1);

        // One curve is counted per started 45°, capped at 8: a 100° sweep gives 2 + 1 = 3.
        int segmentsCount = (int) (Math.abs(MathUtils.toDegrees(sweep)) / 45.0);
        segmentsCount = Math.min(1 + segmentsCount, (int) (360.0 / 45.0));

        // Widen the arc by the line end offsets when it is split into several curves.
        if (segmentsCount > 1) {
            if (startXStroke > 0) {
                float chordLength = distance(start, center);

                if (end.getY() != 0) {
                    // atan2(stroke, distance to centre) is the angle the arrowhead length covers
                    // at the centre; a stroke of 0.1 at distance 1 gives about 0.0997 radians.
                    startAngleMain -= aFix * Math.atan2(startXStroke, chordLength);
                    sweep += aFix * Math.atan2(startXStroke, chordLength);
                } else {
                    startAngleMain -= Math.atan2(startXStroke, chordLength);
                    sweep += Math.atan2(startXStroke, chordLength);
                }
            }

            if (endXStroke > 0) {
                float chordLength = distance(center, end);

                if (end.getY() == 0) {
                    sweep += Math.atan2(endXStroke, chordLength);
                } else {
                    // A zero Y on the through point flips the end widening direction.
                    sweep += (rotEllipseCenter.getY() == 0 ? -aFixEnd : aFixEnd) * Math.atan2(endXStroke, chordLength);
                }
            }
        }

        // ArcSweep takes degrees, so the radian start and sweep are converted here.
        curves = new ArcSweep(rect2, MathUtils.toDegrees(startAngleMain), MathUtils.toDegrees(sweep)).toBezierCurves();

        // Rotates the origin-centred curves back to the ellipse's angle and moves them onto its
        // centre.
        Matrix location = new Matrix();
        location.rotate(rotEllipseAngle, 1);
        location.translate(center.getX(), center.getY(), 1);

        // With one curve the angles are left unchanged and the curve's end points are moved
        // directly by the stroke lengths instead.
        if (curves.length == 1) {
            // Fix ends to match a line.
            if (startXStroke > 0) {
                // The start moves by stroke × sin(startAngle) in X and by the same over the ratio
                // in Y, signed by aFix.
                PointF startFix = new PointF(curves[0].getStartPoint().getX() - aFix * (float) (startXStroke * Math.sin(startAngle)), curves[0].getStartPoint().getY() + aFix * (float) (startXStroke * Math.sin(startAngle) / ellipseRatio));

                curves[0].setStartPoint(startFix);
            }

            if (endXStroke > 0) {
                PointF endFix = new PointF(curves[0].getEndPoint().getX() + aFixEnd * (float) (endXStroke * Math.sin(endAngle)), curves[0].getEndPoint().getY() + aFixEnd * (float) (endXStroke * Math.sin(endAngle) / ellipseRatio));

                curves[0].setEndPoint(endFix);
            }
        }

        PathSegment elipseSegment;
        for (BezierCurve curve : curves) {
            elipseSegment = new PathSegment(curve);
            elipseSegment.transform(location);
            figure.addSegment(elipseSegment);
        }

        // Arrowhead subpaths are only added to the sink when the path is open, though the offsets
        // above are applied either way.
        currentPoint = end;

        if (closedAtStart == false) {
            if (startOffset.getFigureCount() > 0) {
                pathSink.add(startOffset);
            }

            if (endOffset.getFigureCount() > 0) {
                pathSink.add(endOffset);
            }
        }
    }

    /**
     * Adds a full ellipse: X and Y give the centre, (A, B) and (C, D) points whose distances from
     * it are the two radii; currentPoint stays unchanged.
     */
    public void addEllipse(Ellipse ellipse) {
        PointF center = new PointF((float) ellipse.getX().getValue(), (float) ellipse.getY().getValue());
        PointF wrAxis = new PointF((float) ellipse.getA().getValue(), (float) ellipse.getB().getValue());
        PointF hrAxis = new PointF((float) ellipse.getC().getValue(), (float) ellipse.getD().getValue());

        float wradius = distance(wrAxis, center);
        float hradius = distance(hrAxis, center);

        // The ellipse's box is axis-aligned, with its top-left corner one radius left of and above
        // the centre.
        RectF ellipseRect = new RectF(new PointF(center.getX() - wradius, center.getY() - hradius), new SizeF(2 * wradius, 2 * hradius));

        ArcSweep oval = new ArcSweep(ellipseRect, 0.0, 360.0);
        figure.addSegment(oval);
    }

    /**
     * Only the NURBS end point is read; the span is drawn as a straight line trimmed for
     * arrowheads.
     */
    public void addNurbs(NURBSTo nurbs) {
        PointF end = new PointF((float) nurbs.getX().getValue(), (float) nurbs.getY().getValue());
        PointF start = currentPoint;

        Subpath startOffset = new Subpath();

        float startXStroke, endXStroke;
        startXStroke = 0;
        endXStroke = 0;

        if (!closedAtStart) {
            startXStroke = addStartOffset(startOffset, start, true);
            // Both arrowheads go into the same subpath, so it is added once when either end
            // produced a figure.
            endXStroke = addStartOffset(startOffset, end, false);

            if (startOffset.getFigureCount() > 0) {
                pathSink.add(startOffset);
            }
        }

        PointF startRotOffset = new PointF(start.getX() + startXStroke, start.getY());
        PointF endRotOffset = new PointF(end.getX() - endXStroke, end.getY());

        figure.addLine(startRotOffset, endRotOffset);

        currentPoint = end;
    }

    /**
     * Draws a polyline from a parsed list of x, y pairs, falling back to a single line when no
     * values are available.
     */
    public void addPolyline(PolylineTo polyline) throws Exception {
        if (polyline.getPolyline().isEmpty()) {
            addPolylineAsLine(polyline);
            return;
        }

        ParameterValue value = new ParameterValue(2);
        // The stored formula's parser is tried first; its result replaces the default value only
        // when it yields values.
        if (!polyline.getPolyline().getFormula().isEmpty() && polyline.getPolyline().getFormula().getParser() != null) {
            polyline.getPolyline().getFormula().getParser().parse();
            value = polyline.getPolyline().getFormula().getParser().getResult();
        }

        if (value.getValues() == null || value.getValues().length == 0) {
            // Otherwise the raw polyline text is parsed directly.
            FormulaParser parser = new PolylineParser(new ExpressionItemFactoryXML(), polyline.getPolyline().getValue());
            parser.parse();
            value = parser.getResult();
        }

        if (value.getValues() == null || value.getValues().length == 0) {
            //If there's no expression we just render as normal line.
            addPolylineAsLine(polyline);
        } else {
            float x, y;
            // Example: six values make 6 / 2 + 1 = 4 points, three from the pairs and one for the
            // polyline's own end.
            PointF[] points = new PointF[value.getValues().length / 2 + 1]; //+1; For the last point in variable.

            for (int i = 0; i < value.getValues().length; i += 2) {
                //+2. because we have two coordinate points: x,y.
                x = (i == 0 || i == 1) ? currentPoint.getX() : (float) value.getValues()[i] * scaleContext.getWidth();
                y = (i == 0 || i == 1) ? currentPoint.getY() : (float) value.getValues()[i + 1] * scaleContext.getHeight();
                //i/2 - because we have two coordinate points: x,y.
                points[i / 2] = new PointF(x, y);
            }

            // The final point is the segment's absolute X and Y, not scaled.
            points[points.length - 1] = new PointF((float) polyline.getX().getValue(), (float) polyline.getY().getValue());

            figure.addLines(points);
        }
    }

    private void addPolylineAsLine(PolylineTo polyline) {
        LineTo line = new LineTo();
        line.getX().setValue(polyline.getX().getValue());
        line.getY().setValue(polyline.getY().getValue());
        addLine(line);
    }

    /**
     * Requires splinePoints allocated by convert; slot 0 is the pen position and slot 1 the spline
     * start.
     */
    public void addSplineStart(SplineStart splineStart) {
        splinePoints[0] = currentPoint;
        PointF splinePoint = new PointF((float) splineStart.getX().getValue(), (float) splineStart.getY().getValue());
        splinePoints[1] = splinePoint;
    }

    /**
     * The first knot fills slot 2 and, for a three-slot array, makes a three-point segment; later
     * knots overwrite slot 3 and hand the whole array to a segment.
     */
    public void addSplineKnot(SplineKnot splineKnot) {
        if (splinePoints[2] == null || splinePoints[2].isEmpty() || PointF.areEqual(splinePoints[2], PointF.getEmpty())) {
            PointF splinePoint = new PointF((float) splineKnot.getX().getValue(), (float) splineKnot.getY().getValue());
            splinePoints[2] = splinePoint;

            if (splinePoints.length == 3) {
                PathSegment splineSegment = new PathSegment(splinePoints[0], splinePoints[1], splinePoints[2]);
                figure.addSegment(splineSegment);
            }
        } else {
            PointF splinePoint = new PointF((float) splineKnot.getX().getValue(), (float) splineKnot.getY().getValue());
            splinePoints[3] = splinePoint;

            PathSegment splineSegment = new PathSegment(splinePoints);
            figure.addSegment(splineSegment);
        }
    }

    /**
     * Caps the rounding radius at half of one side so two arcs on the same side cannot overlap;
     * rounding 0.3 on a side of 0.4 gives 0.2.
     */
    private float limitOffset(double side1, double side2) {
        float maxMoveAmount = (float) Math.abs(side1 - side2);
        if (options.getCornerRounding() > maxMoveAmount / 2) {
            return maxMoveAmount / 2;
        } else {
            return options.getCornerRounding();
        }
    }

    /**
     * Returns the LineTo after the given one, wrapping to the first only when the path closes with
     * a line; a line not in the list has index -1 and so yields the first line.
     */
    private LineTo findNextLine(LineTo line) {
        int index = segments.getLineTos().indexOf(line);
        if (index + 1 < segments.getLineTos().getCount()) {
            return segments.getLineTos().get(index + 1);
        } else if (closesWithLine) {
            return segments.getLineTos().get(0);
        } else {
            return null;
        }
    }

    /**
     * Returns the LineTo before the given one, wrapping to the last when the path closes with a
     * line, otherwise null at the start of the list.
     */
    private LineTo findPreviousLine(LineTo line) {
        int index = segments.getLineTos().indexOf(line);
        if (index > 0) {
            return segments.getLineTos().get(index - 1);
        } else if (closesWithLine) {
            return segments.getLineTos().get(segments.getLineTos().getCount() - 1);
        } else {
            return null;
        }
    }

    /**
     * Draws the line from start to end and, where the next line turns at a right angle,
     * shortens it and adds an arc that rounds the corner.
     */
    private void addCornerRound(PointF start, PointF end, LineTo line) {
        // The next line decides whether a corner exists; the previous line only feeds the radius
        // limit.
        LineTo nextLine = findNextLine(line);
        LineTo prevLine = findPreviousLine(line);

        ArcSweep arc = null;

        if (nextLine != null) {
            float moveSegment;
            // Horizontal line whose end X equals the next line's X, so the path turns vertically
            // at end.
            if (start.getY() == end.getY() && end.getX() == (float) nextLine.getX().getValue()) {
                moveSegment = options.getCornerRounding();

                if (prevLine != null && nextLine != null) {
                    moveSegment = Math.min(limitOffset(line.getX().getValue(), prevLine.getX().getValue()), limitOffset(line.getY().getValue(), nextLine.getY().getValue()));
                }

                // Signs follow the travel directions: right and then down gives moveX and moveY of
                // +m.
                float moveX = start.getX() < end.getX() ? moveSegment : -moveSegment;
                float moveY = end.getY() < (float) nextLine.getY().getValue() ? moveSegment : -moveSegment;

                float originX = moveX > 0 ? 2 * moveX : 0;
                float originY = moveY > 0 ? 0 : 2 * moveY;
                // Example: start (0, 0), end (2, 0), next line to (2, 3), radius 0.5: the box
                // spans x 1 to 2 and y 0 to 1, and the arc runs from (1.5, 0) at -90° to (2, 0.5).
                RectF rect = new RectF(new PointF(end.getX() - originX, end.getY() + originY), new SizeF(2 * moveSegment, 2 * moveSegment));

                double startAngle = 0;
                double sweep = 0;

                if (moveX > 0 && moveY > 0) {
                    startAngle = -90;
                    sweep = 90;
                } else if (moveX > 0 && moveY < 0) {
                    startAngle = 90;
                    sweep = -90;
                } else if (moveX < 0 && moveY > 0) {
                    startAngle = -90;
                    sweep = -90;
                } else if (moveX < 0 && moveY < 0) {
                    startAngle = 90;
                    sweep = 90;
                }

                arc = new ArcSweep(rect, startAngle, sweep);

                //Get continuation point for next line.
                currentPoint.setX(end.getX());
                currentPoint.setY(end.getY() + moveY);
                end.setX(end.getX() - moveX);
            } else if (start.getX() == end.getX() && end.getY() == (float) nextLine.getY().getValue()) {
                moveSegment = options.getCornerRounding();

                if (prevLine != null && nextLine != null) {
                    moveSegment = Math.min(limitOffset(line.getX().getValue(), nextLine.getX().getValue()), limitOffset(line.getY().getValue(), prevLine.getY().getValue()));
                }

                float moveX = start.getX() < (float) nextLine.getX().getValue() ? moveSegment : -moveSegment;
                float moveY = start.getY() < end.getY() ? moveSegment : -moveSegment;

                float originX = moveX > 0 ? 0 : 2 * moveX;
                float originY = moveY > 0 ? 2 * moveY : 0;
                RectF rect = new RectF(new PointF(end.getX() + originX, end.getY() - originY), new SizeF(2 * moveSegment, 2 * moveSegment));

                double startAngle = 0;
                double sweep = 0;

                if (moveX > 0 && moveY < 0) {
                    startAngle = 180;
                    sweep = 90;
                } else if (moveX < 0 && moveY < 0) {
                    startAngle = 0;
                    sweep = -90;
                } else if (moveX > 0 && moveY > 0) {
                    startAngle = 180;
                    sweep = -90;
                } else if (moveX < 0 && moveY > 0) {
                    startAngle = 0;
                    sweep = 90;
                }

                arc = new ArcSweep(rect, startAngle, sweep);

                //Get continuation point for next line.
                currentPoint.setY(end.getY());
                currentPoint.setX(end.getX() + moveX);
                end.setY(end.getY() - moveY);
            }
        }

        // The line ends where the arc begins, since end has already been pulled back by the
        // radius.
        figure.addLine(start, end);

        if (arc != null) {
            figure.addSegment(arc);
        } else {
            // With no corner found, the pen moves to end, which already includes any arrow trim.
            currentPoint = end;
        }
    }

    /**
     * Finds the intersection of the perpendicular bisectors of the two segments,
     * i.e. the center of the circle through the three points.
     */
    private PointF intersectLines(PointF point1, PointF point2, PointF point3) {
        // Each bisector passes through a segment's midpoint and is perpendicular to it, so u·p =
        // u·a and v·p = v·b; Cramer's rule solves the pair.
        PointF a = midpoint(point1, point2);
        PointF b = midpoint(point2, point3);

        double ux = (double) point2.getX() - point1.getX();
        double uy = (double) point2.getY() - point1.getY();
        double vx = (double) point3.getX() - point2.getX();
        double vy = (double) point3.getY() - point2.getY();

        double usDotWt = ux * a.getX() + uy * a.getY();
        double vsDotWt = vx * b.getX() + vy * b.getY();
        // det is zero for collinear points; the only caller rules those out first with
        // areCollinear.
        double det = ux * vy - uy * vx;
        return new PointF((float) ((vy * usDotWt - uy * vsDotWt) / det), (float) ((-vx * usDotWt + ux * vsDotWt) / det));
    }

    private PointF midpoint(PointF point1, PointF point2) {
        return new PointF((point1.getX() + point2.getX()) / 2, (point1.getY() + point2.getY()) / 2);
    }

    private boolean areCollinear(PointF point1, PointF point2, PointF point3) {
        // Cross product of point1 - point2 and point3 - point2; only an exact zero counts as
        // collinear.
        float volume = -(point1.getY() - point2.getY()) * -(point3.getX() - point2.getX()) + (point1.getX() - point2.getX()) * -(point3.getY() - point2.getY());
        return volume == 0;
    }

    private float distance(PointF point1, PointF point2) {
        return (float) Math.sqrt((point2.getX() - point1.getX()) * (point2.getX() - point1.getX()) + (point2.getY() - point1.getY()) * (point2.getY() - point1.getY()));
    }

    /**
     * Determines if the geom should be regarded as being closed: its end point equals
     * the starting move-to point, or it does not start with a move-to at all.
     */
    private boolean isClosedAtStart(Geom geom) {
        // Stays false for an empty segment list.
        boolean isClosed = false;

        if (geom.getSegments().getCount() > 0) {
            double p2X = Double.MAX_VALUE;
            double p2Y = Double.MAX_VALUE;

            // The first path segment typically is a move-to
            MoveTo p1 = TypeUtils.tryCast(geom.getSegments().get(0), MoveTo.class);
            // if the geodata contains a closing line
            if (geom.getSegments().get(geom.getSegments().getCount() - 1) instanceof LineTo) {
                // Only a last LineTo, EllipticalArcTo or ArcTo supplies an end point; any other
                // last segment leaves p2X and p2Y at Double.MAX_VALUE.
                p2X = TypeUtils.tryCast(geom.getSegments().get(geom.getSegments().getCount() - 1), LineTo.class).getX().getValue();
                p2Y = TypeUtils.tryCast(geom.getSegments().get(geom.getSegments().getCount() - 1), LineTo.class).getY().getValue();
            } else if (geom.getSegments().get(geom.getSegments().getCount() - 1) instanceof EllipticalArcTo) {
                p2X = TypeUtils.tryCast(geom.getSegments().get(geom.getSegments().getCount() - 1), EllipticalArcTo.class).getX().getValue();
                p2Y = TypeUtils.tryCast(geom.getSegments().get(geom.getSegments().getCount() - 1), EllipticalArcTo.class).getY().getValue();
            } else if (geom.getSegments().get(geom.getSegments().getCount() - 1) instanceof ArcTo) {
                p2X = TypeUtils.tryCast(geom.getSegments().get(geom.getSegments().getCount() - 1), ArcTo.class).getX().getValue();
                p2Y = TypeUtils.tryCast(geom.getSegments().get(geom.getSegments().getCount() - 1), ArcTo.class).getY().getValue();
            }

            // A geometry that does not begin with a MoveTo is treated as closed.
            if (p1 == null) {
                return true;
            }

            // compare start with end
            isClosed = NumberUtils.round(p1.getX().getValue(), 4) == NumberUtils.round(p2X, 4) && NumberUtils.round(p1.getY().getValue(), 4) == NumberUtils.round(p2Y, 4);
        }

        return isClosed;
    }

    /**
     * Like isClosedAtStart, but only a final LineTo can close the path, and a missing MoveTo gives
     * false.
     */
    private boolean isClosedByLine(Geom geom) {
        //If we don't have starting MoveTo command we skip closed calculation.
        MoveTo p1 = TypeUtils.tryCast(geom.getSegments().get(0), MoveTo.class);
        if (p1 == null) {
            return false;
        }

        double p2X = Double.MAX_VALUE;
        double p2Y = Double.MAX_VALUE;

        // if the geodata contains a closing line
        if (geom.getSegments().get(geom.getSegments().getCount() - 1) instanceof LineTo) {
            p2X = TypeUtils.tryCast(geom.getSegments().get(geom.getSegments().getCount() - 1), LineTo.class).getX().getValue();
            p2Y = TypeUtils.tryCast(geom.getSegments().get(geom.getSegments().getCount() - 1), LineTo.class).getY().getValue();
        }

        // compare start with end
        return NumberUtils.round(p1.getX().getValue(), 4) == NumberUtils.round(p2X, 4) && NumberUtils.round(p1.getY().getValue(), 4) == NumberUtils.round(p2Y, 4);
    }

    /**
     * Builds the arrowhead for one end into pathOffset and returns the length the drawn segment
     * must lose; it returns 0 when the path has no stroke or that end's arrow type is 0.
     */
    private float addStartOffset(Subpath pathOffset, PointF start, boolean isStart) {

        // For the start this needs a nonzero begin arrow; for the end, a nonzero end arrow.
        if (path.getStroke() != null && (options.getBeginArrow() != 0 || !isStart) && (options.getEndArrow() != 0 || isStart)) {
            pathOffset.setStroke(path.getStroke());
            return LineEndRenderer.addLineEnd(pathOffset, start, options, isStart, (float) scale);
        }

        return 0;
    }

    /**
     * Rotates by the direction angle from point1 to point2, pivoting about the start or end point
     * multiplied by 72.
     */
    private Matrix createRotationMatrix(PointF point1, PointF point2, boolean isStart) {
        Matrix mInfo = new Matrix();

        PointF center;
        if (isStart) {
            center = new PointF(point1.getX() * 72, point1.getY() * 72);
        } else {
            center = new PointF(point2.getX() * 72, point2.getY() * 72);
        }

        double atan = Math.atan2(point2.getY() - point1.getY(), point2.getX() - point1.getX());
        mInfo.rotateAt((float) MathUtils.toDegrees(atan), center);

        return mInfo;
    }

    /**
     * True when the pen sits exactly on any MoveTo point; exact float comparison.
     */
    private boolean isCurrentAtStart() {

        for (MoveTo m : segments.getMoveTos()) {
            if (currentPoint.getX() == (float) m.getX().getValue() && currentPoint.getY() == (float) m.getY().getValue()) {
                return true;
            }
        }

        return false;
    }

    /**
     * With shape points present it is true when a MoveTo matches the first shape point or is at 0,
     * 0, when there are fewer than 3 lines, or when a line ends on that point; otherwise false.
     */
    private boolean needsRoundedCorner() {
        if (scaleContext.getShape().getPoints().getCount() >= 1) {
            for (MoveTo m : segments.getMoveTos()) {
                if (m.getX().getValue() == scaleContext.getShape().getPoints().get(0).getX().getValue() && m.getY().getValue() == scaleContext.getShape().getPoints().get(0).getY().getValue() || m.getX().getValue() == 0 && m.getY().getValue() == 0) {
                    return true;
                }
            }

            if (segments.getLineTos().getCount() < 3) {
                return true;
            }

            for (LineTo l : segments.getLineTos()) {
                if (l.getX().getValue() == scaleContext.getShape().getPoints().get(0).getX().getValue() && l.getY().getValue() == scaleContext.getShape().getPoints().get(0).getY().getValue()) {
                    return true;
                }
            }
        } else if (scaleContext.getShape().getPoints().getCount() == 0) {
            // With no shape points it is false only for one MoveTo and three lines whose first
            // line shares Y, or a nonzero X, with the move.
            if (segments.getMoveTos().getCount() == 1 && segments.getLineTos().getCount() == 3) {
                MoveTo m = segments.getMoveTos().get(0);
                LineTo l = segments.getLineTos().get(0);
                if (m.getY().getValue() == l.getY().getValue() || (m.getX().getValue() == l.getX().getValue() && m.getX().getValue() != 0)) {
                    //If current top-left point and startpoint are same we don't need to round anything.
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Compares with equals against the last LineTo in the list, whatever segments follow it.
     */
    private boolean endsWithSegment(LineTo line) {
        return segments.getLineTos().getCount() > 0 && segments.getLineTos().get(segments.getLineTos().getCount() - 1).equals(line);
    }

    /**
     * True for a MoveTo followed by a LineTo alone, or for longer lists where every segment from
     * index 2 on has getDel() of 2 and is skipped by convert.
     */
    private boolean isPolygonShape() {
        if (segments.getCount() < 2) {
            return false;
        } else if (segments.getCount() == 2) {
            return segments.get(0) instanceof MoveTo && segments.get(1) instanceof LineTo;
        } else if (segments.getCount() > 2) {
            for (int i = 2; i < segments.getCount(); i++)
                if (!(segments.get(i).getDel() == 2)) {
                    return false;
                }
        }

        return true;
    }
}
