/*
 * Turns connector routes and straight segments into shape geometry. The arc builders and the
 * straight builders pick a numbered shape type from whether the start and end carry arrowheads.
 * They write ratios and angles into the ShapeContext2 adjust values and return the box the shape
 * occupies. computeConnectorPoints picks facing sides on two shapes and builds a two- to
 * four-point elbow path. applyPolyline writes such points as moveTo and lnTo commands into custom
 * geometry on an AutoShape, with getBounds and fromPoints boxing point sets. The class keeps no
 * state; every method writes only into the context or shape passed to it.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.CustomGeometry;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Path2D;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SinglePointData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.LnToCommand;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ShapeProperties;
import com.belvovio.watermark.internal.openxml.markup.Ellipse;
import com.belvovio.watermark.internal.openxml.markup.Offset;
import com.belvovio.watermark.internal.c.a.s.internal.bezier.Point2;
import com.belvovio.watermark.internal.openxml.markup.Vector;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.dotnet.ms.system.NumberParser;
import com.belvovio.watermark.internal.drawing.Size;

class ShapePathBuilder {

    /**
     * Sets shape type 89 and adjust values 0 and 1 to the route's start and end angles, then
     * returns a box at the route's x and y sized diameter by diameter; arrow flags and thickness
     * play no part here.
     */
    public static Ellipse positionHandles(ShapeContext2 context, RouteCandidate route) {
        context.setShapeType(89);
        context.getAdjustValues().get(0).setAngleValue(TypeUtils.toFloat(route.getStartAngle(), 14));
        context.getAdjustValues().get(1).setAngleValue(TypeUtils.toFloat(route.getEndAngle(), 14));
        return new Ellipse(new Point2(route.getX(), route.getY()), route.getDiameter(), route.getDiameter());
    }

    /**
     * Dispatches on the four combinations of start and end arrow flags, so exactly one branch
     * overwrites routeCopy, whose x, y and diameter then give the returned box.
     */
    public static Ellipse buildConnector(ShapeContext2 context, RouteCandidate route, RouteParams params) {
        // Each arc builder gets its own fresh copy and enlarges its radius in place, so the radius
        // change reaches routeCopy only through copyTo.
        RouteCandidate routeCopy = route.copy();
        // End arrow only: a clockwise route uses buildCurveRight (type 66), otherwise
        // buildCurveLeft (type 65); the start-arrow-only branch below swaps the two.
        if (params.hasStartArrow() == false && params.hasEndArrow() == true) {
            if (route.isClockwise()) {
                buildCurveRight(context, route.copy(), params).copyTo(routeCopy);
            } else {
                buildCurveLeft(context, route.copy(), params).copyTo(routeCopy);
            }
        } else if (params.hasStartArrow() == true && params.hasEndArrow() == false) {
            if (route.isClockwise()) {
                buildCurveLeft(context, route.copy(), params).copyTo(routeCopy);
            } else {
                buildCurveRight(context, route.copy(), params).copyTo(routeCopy);
            }
        } else if (params.hasStartArrow() == true && params.hasEndArrow() == true) {
            buildCurveBoth(context, route.copy(), params).copyTo(routeCopy);
        }
        // No arrows gives type 41, with the band thickness as a ratio of radius: half thickness 2
        // and radius 40 give 4 / 40 = 0.1, times 50000 = 5000.
        if (params.hasStartArrow() == false && params.hasEndArrow() == false) {
            context.setShapeType(41);
            context.getAdjustValues().get(0).setAngleValue(TypeUtils.toFloat(route.getStartAngle(), 14));
            context.getAdjustValues().get(1).setAngleValue(TypeUtils.toFloat(route.getEndAngle(), 14));
            context.getAdjustValues().get(2).setRawValue(TypeUtils.round(((params.getHalfThickness() * 2) / route.getRadius()) * 50000, 14));
            // The returned box is based on the radius plus half the thickness, so radius 40
            // becomes 42.
            route.withRadius(route.getRadius() + params.getHalfThickness()).copyTo(routeCopy);
        }
        return new Ellipse(new Point2(routeCopy.getX(), routeCopy.getY()), routeCopy.getDiameter(), routeCopy.getDiameter());
    }

    /**
     * Head at the end of the arc measured back from the end angle; adjust value 3 takes the start
     * angle.
     */
    private static RouteCandidate buildCurveLeft(ShapeContext2 context, RouteCandidate route, RouteParams params) {
        context.setShapeType(65);
        // radian is the angle the route spans over the head length, as reported by
        // getAngleForLength on the radius before widening.
        double radian = route.getAngleForLength(params.getHeadLength());
        double angle = GeometryHelper.normalizeAngle(route.getEndAngle() - radian);
        // Widens the radius of this copy in place by the head half-width before the ratios below,
        // so both are divided by the widened radius.
        route.withRadius(route.getRadius() + params.getHeadHalfWidth()).copyTo(route);
        // Example: half thickness 3, head half-width 10, radius 50 widened to 60: adjust 0 is 6 /
        // 60 × 50000 = 5000, adjust 4 is 10 / 60 × 50000, about 8333.
        double shape1HandleX = ((params.getHalfThickness() * 2) / route.getRadius());
        double shape1HandleY = (params.getHeadHalfWidth() / route.getRadius());
        context.getAdjustValues().get(0).setRawValue(TypeUtils.round(shape1HandleX * 50000, 14));
        context.getAdjustValues().get(1).setAngleValue(TypeUtils.toFloat(radian, 14));
        context.getAdjustValues().get(2).setAngleValue(TypeUtils.toFloat(angle, 14));
        context.getAdjustValues().get(3).setAngleValue(TypeUtils.toFloat(route.getStartAngle(), 14));
        context.getAdjustValues().get(4).setRawValue(TypeUtils.round(shape1HandleY * 50000, 14));
        return route;
    }

    /**
     * Mirror of buildCurveLeft: the head angle is measured forward from the start angle and adjust
     * value 3 takes the end angle.
     */
    private static RouteCandidate buildCurveRight(ShapeContext2 context, RouteCandidate route, RouteParams params) {
        context.setShapeType(66);
        double radian = route.getAngleForLength(params.getHeadLength());
        double angle = GeometryHelper.normalizeAngle(route.getStartAngle() + radian);
        route.withRadius(route.getRadius() + params.getHeadHalfWidth()).copyTo(route);
        double shape1HandleX = ((params.getHalfThickness() * 2) / route.getRadius());
        double shape1HandleY = (params.getHeadHalfWidth() / route.getRadius());
        context.getAdjustValues().get(0).setRawValue(TypeUtils.round(shape1HandleX * 50000, 14));
        context.getAdjustValues().get(1).setAngleValue(TypeUtils.toFloat(radian, 14));
        context.getAdjustValues().get(2).setAngleValue(TypeUtils.toFloat(angle, 14));
        context.getAdjustValues().get(3).setAngleValue(TypeUtils.toFloat(route.getEndAngle(), 14));
        context.getAdjustValues().get(4).setRawValue(TypeUtils.round(shape1HandleY * 50000, 14));
        return route;
    }

    /**
     * Heads at both ends: angle1 steps back from the end angle and angle2 forward from the start
     * angle by the same head angle; widening and ratios follow buildCurveLeft.
     */
    private static RouteCandidate buildCurveBoth(ShapeContext2 context, RouteCandidate route, RouteParams params) {
        context.setShapeType(67);
        double radian = route.getAngleForLength(params.getHeadLength());
        double angle1 = GeometryHelper.normalizeAngle(route.getEndAngle() - radian);
        double angle2 = GeometryHelper.normalizeAngle(route.getStartAngle() + radian);
        route.withRadius(route.getRadius() + params.getHeadHalfWidth()).copyTo(route);
        double shape1HandleX = ((params.getHalfThickness() * 2) / route.getRadius());
        double shape1HandleY = (params.getHeadHalfWidth() / route.getRadius());
        context.getAdjustValues().get(0).setRawValue(TypeUtils.round(shape1HandleX * 50000, 14));
        context.getAdjustValues().get(1).setAngleValue(TypeUtils.toFloat(radian, 14));
        context.getAdjustValues().get(2).setAngleValue(TypeUtils.toFloat(angle1, 14));
        context.getAdjustValues().get(3).setAngleValue(TypeUtils.toFloat(angle2, 14));
        context.getAdjustValues().get(4).setRawValue(TypeUtils.round(shape1HandleY * 50000, 14));
        return route;
    }

    /**
     * Type 1 with a zero second size. The first size is the start-to-end distance less both
     * offsets: (0,0) to (30,40) with offsets 5 and 5 gives 50 − 10 = 40.
     */
    public static Ellipse getBoundsRect(ShapeContext2 context, RouteParams params) {
        context.setShapeType(1);
        double height = new Ellipse(params.getStartPoint().copy(), params.getEndPoint().copy()).getLength() - params.getStartOffset() - params.getEndOffset();
        return new Ellipse(computeCornerPoint(params).copy(), height, 0.0);
    }

    /**
     * Straight arrow band: width is segment length less both offsets; height is the full head
     * width, or the line thickness when there are no arrows.
     */
    public static Ellipse buildRectangle(ShapeContext2 context, RouteParams params) {
        double width = params.getSegment().getLength() - params.getStartOffset() - params.getEndOffset();
        double height = params.getHeadHalfWidth() * 2;
        // Both arrows give type 51, end only 44, start only 45, none 5.
        if (params.hasStartArrow() == true && params.hasEndArrow() == true) {
            context.setShapeType(51);
        } else if (params.hasStartArrow() == false && params.hasEndArrow() == true) {
            context.setShapeType(44);
        } else if (params.hasStartArrow() == true && params.hasEndArrow() == false) {
            context.setShapeType(45);
        } else {
            context.setShapeType(5);
            height = params.getHalfThickness() * 2;
        }
        // Types other than 5 set adjust values, so the arrow cases need a non-zero head half-width
        // and a non-zero smaller side to divide by. Example: half thickness 2, head half-width 5,
        // head length 8, width 100, height 10 give 40000 and 80000.
        if (context.getShapeType() != 5) {
            context.getAdjustValues().get(0).setRawValue(TypeUtils.round((params.getHalfThickness() / params.getHeadHalfWidth()) * 100000, 14));
            context.getAdjustValues().get(1).setRawValue(TypeUtils.round((params.getHeadLength() / MathUtils.minDouble(width, height)) * 100000, 14));
        }
        return new Ellipse(computeCornerPoint(params).copy(), width, height);
    }

    /**
     * Moves the segment's first point back against its unit direction by the start offset and its
     * second point forward by the end offset. It returns the location of the box those two points
     * span: (0,0)–(10,0) with offsets 2 and 3 gives (−2,0) and (13,0).
     */
    private static Point2 computeCornerPoint(RouteParams params) {
        Ellipse centerBounds1 = params.getSegment().copy();
        Vector vec1 = centerBounds1.getDirection().normalize();
        Point2 corner1 = new Point2(centerBounds1.getX1() - (vec1.getX() * params.getStartOffset()), centerBounds1.getY1() - (vec1.getY() * params.getStartOffset()));
        Point2 corner2 = new Point2(centerBounds1.getX2() + (vec1.getX() * params.getEndOffset()), centerBounds1.getY2() + (vec1.getY() * params.getEndOffset()));
        return new Ellipse(corner1.copy(), corner2.copy()).getLocation();
    }

    /**
     * Points are written relative to origin, the first as a moveTo and each later one as a lnTo,
     * into the single path of a fresh CustomGeometry. An empty array fails at points[0].
     */
    public static void applyPolyline(AutoShape shape, Point2 origin, Point2[] points) {
        CustomGeometry geometry = new CustomGeometry();
        geometry.getPathLst().getPathFactory().createPath();
        Path2D path = geometry.getPathLst().getPaths()[0];
        addMoveTo(path, new Point2(points[0].getX() - origin.getX(), points[0].getY() - origin.getY()));
        for (int i = 1; i < points.length; i++) {
            addLineTo(path, new Point2(points[i].getX() - origin.getX(), points[i].getY() - origin.getY()));
        }
        applyCustomGeometry(shape, geometry);
    }

    /**
     * Returns the start of officialRect, up to two bend points and its end. The first pass seeks
     * opposite facing sides; if none matches, the second seeks sides for a single elbow. The first
     * matching pair in list order wins.
     */
    public static Point2[] computeConnectorPoints(LayoutNode layout, Ellipse officialRect, ShapeNode source, ShapeNode target, int adjLength) {
        Offset sourcePt = new Offset();
        Offset targetPt = new Offset();
        Ellipse sourceRect = source.getLayoutRect().copy();
        Ellipse targetRect = target.getLayoutRect().copy();
        // Side directions are taken for the route's start point on the source rect and its end
        // point on the target rect.
        ResizableList sourceRectCollinearPoints = sourceRect.getSideDirections(officialRect.getX1(), officialRect.getY1());
        ResizableList targetRectCollinearPoints = targetRect.getSideDirections(officialRect.getX2(), officialRect.getY2());

        boolean pointsAreCollinearCorners = false;
        boolean pointsAreCollinear = false;

        // Check if points are at collinear corners
        for (int sourceRectCoord = 0; sourceRectCoord < sourceRectCollinearPoints.size() && pointsAreCollinearCorners == false; sourceRectCoord++) {
            Offset sourcePoint = ((Offset) sourceRectCollinearPoints.get_Item(sourceRectCoord)).copy();
            for (int targetRectCoord = 0; targetRectCoord < targetRectCollinearPoints.size(); targetRectCoord++) {
                Offset targetPoint = ((Offset) targetRectCollinearPoints.get_Item(targetRectCoord)).copy();
                // Opposite directions sum to zero, e.g. source (1,0) with target (−1,0); the check
                // below also needs the source side to point toward the target node.
                int dirX = sourcePoint.getDx() + targetPoint.getDx();
                int dirY = sourcePoint.getDy() + targetPoint.getDy();
                if (dirX == 0 && dirY == 0) {
                    // the source side must face towards the target shape
                    if ((sourcePoint.getDx() == 1 && source.getX() < target.getX())
                            || (sourcePoint.getDx() == -1 && source.getX() > target.getX())
                            || (sourcePoint.getDy() == 1 && source.getY() < target.getY())
                            || (sourcePoint.getDy() == -1 && source.getY() > target.getY())) {
                        sourcePoint.copyTo(sourcePt);
                        targetPoint.copyTo(targetPt);
                        pointsAreCollinearCorners = true;
                        // This break leaves only the inner loop; the outer loop stops through the
                        // flag in its condition.
                        break;
                    }
                }
            }
        }
        // Check if points are in collinear places
        if (pointsAreCollinearCorners == false) {
            for (int sourceRectCoord = 0; sourceRectCoord < sourceRectCollinearPoints.size() && pointsAreCollinear == false; sourceRectCoord++) {
                Offset sourcePoint = ((Offset) sourceRectCollinearPoints.get_Item(sourceRectCoord)).copy();

                for (int targetRectCoord = 0; targetRectCoord < targetRectCollinearPoints.size(); targetRectCoord++) {
                    Offset targetPoint = ((Offset) targetRectCollinearPoints.get_Item(targetRectCoord)).copy();
                    // Which side supplies min and max depends on the route's direction along each
                    // axis. With x1 < x2 and y1 < y2, source (1,0) and target (0,−1) give 0 − 1 =
                    // −1 on both axes and match. Equal coordinates make both picks come from the
                    // target, so that axis cannot match.
                    byte minX = officialRect.getX1() > officialRect.getX2() ? sourcePoint.getDx() : targetPoint.getDx();
                    byte maxX = officialRect.getX1() < officialRect.getX2() ? sourcePoint.getDx() : targetPoint.getDx();
                    byte minY = officialRect.getY1() > officialRect.getY2() ? sourcePoint.getDy() : targetPoint.getDy();
                    byte maxY = officialRect.getY1() < officialRect.getY2() ? sourcePoint.getDy() : targetPoint.getDy();
                    if (minX - maxX == -1 && minY - maxY == -1) {
                        sourcePoint.copyTo(sourcePt);
                        targetPoint.copyTo(targetPt);
                        pointsAreCollinear = true;
                        break;
                    }
                }
            }
        }

        // Start and end are always present, giving four points for opposite sides, three for an
        // elbow, two otherwise.
        ResizableList<Point2> pointList = new ResizableList<Point2>(4);
        pointList.addItem(new Point2(officialRect.getX1(), officialRect.getY1()));
        if (pointsAreCollinearCorners || pointsAreCollinear) {
            if (pointsAreCollinearCorners) {
                // By default both bends sit at half the rect's width and height. adjLength 1
                // places the source bend at layout value 4 and the target bend at the remainder;
                // adjLength 2 swaps them.
                Size size1 = new Size(officialRect.getWidth() / 2, officialRect.getHeight() / 2);
                Size size2 = new Size(officialRect.getWidth() / 2, officialRect.getHeight() / 2);
                double adjustment = layout.getValue(4);
                if (adjLength == 1) {
                    size1 = new Size(adjustment, adjustment);
                    size2 = new Size(officialRect.getWidth() - adjustment, officialRect.getHeight() - adjustment);
                } else if (adjLength == 2) {
                    size1 = new Size(officialRect.getWidth() - adjustment, officialRect.getHeight() - adjustment);
                    size2 = new Size(adjustment, adjustment);
                }
                // Each bend offsets x by the size's height times dx and y by its width times dy,
                // so a horizontal direction with default sizes moves x by half the rect height.
                pointList.addItem(new Point2(officialRect.getX1() + (size1.getHeight() * sourcePt.getDx()), officialRect.getY1() + (size1.getWidth() * sourcePt.getDy())));
                pointList.addItem(new Point2(officialRect.getX2() + (size2.getHeight() * targetPt.getDx()), officialRect.getY2() + (size2.getWidth() * targetPt.getDy())));
            } else {
                // The elbow lies one full width or height from the start along the source
                // direction: source (1,0) gives (x1 + width, y1).
                pointList.addItem(new Point2(officialRect.getX1() + (officialRect.getWidth() * sourcePt.getDx()), officialRect.getY1() + (officialRect.getHeight() * sourcePt.getDy())));
            }
        }
        pointList.addItem(new Point2(officialRect.getX2(), officialRect.getY2()));
        return (Point2[]) pointList.toArray(new Point2[0]);
    }

    /**
     * Fewer than two points, a single point included, give the empty box rather than a zero-size
     * box at that point. The sentinels start at the extreme doubles so that any real coordinate
     * replaces them.
     */
    public static Ellipse getBounds(Point2[] pointList) {
        if (pointList.length > 1) {
            double minX = Double.MAX_VALUE;
            double minY = Double.MAX_VALUE;
            double maxX = -Double.MAX_VALUE;
            double maxY = -Double.MAX_VALUE;
            Point2[] pointArray = pointList;
            int length = pointArray.length;
            for (int i = 0; i < length; i++) {
                Point2 p = pointArray[i];
                minX = MathUtils.minDouble(minX, p.getX());
                minY = MathUtils.minDouble(minY, p.getY());
                maxX = MathUtils.maxDouble(maxX, p.getX());
                maxY = MathUtils.maxDouble(maxY, p.getY());
            }
            return new Ellipse(new Point2(minX, minY), new Point2(maxX, maxY));
        } else {
            return new Ellipse();
        }
    }

    /**
     * Wraps the geometry as a custGeom choice in new ShapeProperties and passes it with the shape
     * to ShapeGeometryConverter.readGeometry.
     */
    private static void applyCustomGeometry(AutoShape shape, CustomGeometry geometry) {
        ShapeProperties shapeProperties = new ShapeProperties();
        shapeProperties.setGeometry(ColorChoice2.create("custGeom", geometry));
        ShapeGeometryConverter.readGeometry(shape, shapeProperties);
    }

    /**
     * Coordinates are scaled by 12700, rounded and stored as decimal strings: x 1.5 becomes 19050.
     */
    private static void addMoveTo(Path2D path, Point2 point) {
        SinglePointData singlePointData = new SinglePointData();
        singlePointData.getPoint().setX(Integer.toString(TypeUtils.round(point.getX() * 12700, 14)));
        singlePointData.getPoint().setY(Integer.toString(TypeUtils.round(point.getY() * 12700, 14)));
        path.addCommand(ColorChoice2.create("moveTo", singlePointData));
    }

    /**
     * Uses the same scaling as addMoveTo so that every command of one path shares units.
     */
    private static void addLineTo(Path2D path, Point2 point) {
        LnToCommand lnToCommand = new LnToCommand();
        lnToCommand.getPoint().setX(Integer.toString(TypeUtils.round(point.getX() * 12700, 14)));
        lnToCommand.getPoint().setY(Integer.toString(TypeUtils.round(point.getY() * 12700, 14)));
        path.addCommand(ColorChoice2.create("lnTo", lnToCommand));
    }

    /**
     * The box the points span: the least x and y to the greatest. No points give an empty box at
     * the origin.
     */
    public static Ellipse fromPoints(Point2[] points) {
        if (points == null || points.length == 0) {
            return new Ellipse();
        }
        // Seeding from the first point needs no sentinels, so a single point yields a zero-size
        // box at that point, unlike getBounds.
        double left = points[0].getX();
        double top = points[0].getY();
        double right = left;
        double bottom = top;
        for (int i = 1; i < points.length; i++) {
            left = Math.min(left, points[i].getX());
            top = Math.min(top, points[i].getY());
            right = Math.max(right, points[i].getX());
            bottom = Math.max(bottom, points[i].getY());
        }
        return new Ellipse(left, top, right, bottom);
    }
}
