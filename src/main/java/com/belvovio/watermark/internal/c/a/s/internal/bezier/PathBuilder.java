/*
 * Collects a path as two parallel lists, one point and one type code per entry: 0 opens a figure,
 * 1 is a line point, 3 a cubic Bezier point, and bit 128 closes the figure at that point. Lines,
 * cubics and elliptical arcs are appended to the current figure, arcs being split into pieces of
 * at most 90 degrees with one cubic each. Translation, scaling and flipping are only stored until
 * applyTransform moves the points, and expandArcs can replace every cubic with flattened line
 * points.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * Auxiliary class, composes Bezier path.
 * 
 */
public class PathBuilder
{
    /**
     * Pivot for flipping and rotation in applyTransform; for plain scaling it cancels out.
     */
    private FloatPoint center = new FloatPoint();
    private Vector offset = new Vector();
    private Vector scaling = new Vector();
    /**
     * Rotation in degrees about the centre; magnitudes up to 1e-6 count as no rotation.
     */
    private double rotationAngle;
    private boolean flipX;
    private boolean flipY;
    /**
     * Decides whether markSegmentStart writes 0 or 1; cleared by initPoints and closeFigure.
     */
    private boolean figureStarted;
    /**
     * Index i of this list and of pathPointTypes describe the same point, so every add method
     * keeps both the same length.
     */
    private ResizableList<FloatPoint> pathPoints = null;
    private ResizableList<Integer> pathPointTypes = null;
    private boolean smoothingUsed = true;

    public PathBuilder()
    {
        resetTransform();
        initPoints();
    }

    public PathBuilder(int capacity)
    {
        resetTransform();
        initPoints();
    }

    /**
     * Coordinates are multiplied by buildScale, so a scale of 2 turns (3, 4) into (6, 8), while
     * type codes are taken as they are; figureStarted stays false, so the next added segment opens
     * a new figure.
     */
    public PathBuilder(GraphicsPath path, float buildScale)
    {
        resetTransform();
        initPoints();

        for (int i = 0; i < path.getPointCount(); i++)
        {
            FloatPoint point = path.getPoints()[i].copy();
            this.pathPointTypes.addItem(TypeUtils.castToInt(path.getPointTypes()[i], 6));
            this.pathPoints.addItem(new FloatPoint(point.getX() * buildScale, point.getY() * buildScale));
        }
    }

    /**
     * Drops points and types but keeps the transform state.
     */
    public void clear()
    {
        initPoints();
    }

    public void initPoints()
    {
        this.pathPoints = new ResizableList<>();
        this.pathPointTypes = new ResizableList<>();
        this.figureStarted = false;
    }

    /**
     * Identity transform: zero offset, unit scaling, no rotation, no flip, centre at the origin.
     */
    public void resetTransform()
    {
        this.offset = new Vector(0d, 0d);
        this.scaling = new Vector(1d, 1d);
        this.rotationAngle = 0d;

        setFlip(false, false);

        this.center = new FloatPoint(0f, 0f);
    }

    public void addLine(FloatPoint p0, FloatPoint p1)
    {
        addLine(p0.getX(), p0.getY(), p1.getX(), p1.getY());
    }

    /**
     * Both endpoints are stored even when the first equals the previous end, so two chained calls
     * on a fresh figure give types 0, 1, 1, 1.
     */
    public void addLine(double x0, double y0, double x1, double y1)
    {
        this.pathPoints.addItem(new FloatPoint((float) x0, (float) y0));
        this.pathPoints.addItem(new FloatPoint((float) x1, (float) y1));
        markSegmentStart();
        this.pathPointTypes.addItem(1);

    }

    public void addCubic(FloatPoint p0, FloatPoint p1, FloatPoint p2, FloatPoint p3)
    {
        addCubic(p0.getX(), p0.getY(), p1.getX(), p1.getY(), p2.getX(), p2.getY(), p3.getX(), p3.getY());
    }

    /**
     * The start gets 0 or 1 and the other three points get 3, the triples that expandArcs reads as
     * two controls and an end.
     */
    public void addCubic(double x0, double y0, double x1, double y1, double x2, double y2, double x3, double y3)
    {
        this.pathPoints.addItem(new FloatPoint((float) x0, (float) y0));
        this.pathPoints.addItem(new FloatPoint((float) x1, (float) y1));
        this.pathPoints.addItem(new FloatPoint((float) x2, (float) y2));
        this.pathPoints.addItem(new FloatPoint((float) x3, (float) y3));
        markSegmentStart();
        this.pathPointTypes.addItem(3);
        this.pathPointTypes.addItem(3);
        this.pathPointTypes.addItem(3);

    }


    /**
     * Treats (x, y) as where the arc begins and w, h as horizontal and vertical radii with signs
     * ignored, angles in degrees; returns where the arc ends.
     */
    public FloatPoint addArc(double x, double y, double w, double h, double startAngle, double sweepAngle)
    {
        return addArc(x, y, w, h, startAngle, sweepAngle, (byte) 2);
    }

    /**
     * Marks the last point as closing the current figure (flag 0x80).
     */
    public void closeFigure()
    {
        // Clearing the flag makes the next segment open a new figure with type 0; on an empty path
        // only the flag changes.
        this.figureStarted = false;
        if (this.pathPointTypes.size() > 0)
        {
            this.pathPointTypes.set_Item(this.pathPointTypes.size() - 1,
                    this.pathPointTypes.get_Item(this.pathPointTypes.size() - 1).intValue() | 128);
        }
    }

    /**
     * Each point is scaled about the centre, negated on a flipped axis, rotated about the centre,
     * then moved by offset plus centre times scaling minus centre. Without flip or rotation this
     * is point times scaling plus offset: centre (10, 0), x scaling 2, zero offset turn x = 12
     * into 10 + 4 + (20 - 10) = 24. The state is not cleared, so a second call applies it again.
     */
    public void applyTransform()
    {
        FloatPoint shift = new FloatPoint((float) (this.center.getX() * this.scaling.getX()), (float) (this.center.getY() * this.scaling.getY()));
        byte fx = this.flipX ? (byte) -1 : (byte) 1;
        byte fy = this.flipY ? (byte) -1 : (byte) 1;
        double cos = MathUtils.cos(this.rotationAngle * 3.141592653589793 / 180.0);
        double sin = MathUtils.sin(this.rotationAngle * 3.141592653589793 / 180.0);
        FloatPoint p = new FloatPoint();

        for (int i = 0; i < this.pathPoints.size(); i++)
        {
            this.pathPoints.get_Item(i).copyTo(p);
            p.setX((float) (this.center.getX() + (p.getX() - this.center.getX()) * this.scaling.getX() * fx));
            p.setY((float) (this.center.getY() + (p.getY() - this.center.getY()) * this.scaling.getY() * fy));

            if (MathUtils.abs(this.rotationAngle) > 1e-6)
            {
                float dx = p.getX() - this.center.getX();
                float dy = p.getY() - this.center.getY();
                p.setX((float) (this.center.getX() + dx * cos - dy * sin));
                p.setY((float) (this.center.getY() + dx * sin + dy * cos));
            }

            p.setX(p.getX() + (float) (this.offset.getX() + (shift.getX() - this.center.getX())));
            p.setY(p.getY() + (float) (this.offset.getY() + (shift.getY() - this.center.getY())));
            this.pathPoints.set_Item(i, p.copy());
        }
    }


    /**
     * Non-cubic points are copied with their types and become the start of the next curve; each
     * cubic uses three points from there. The lists are swapped only if a cubic was seen.
     */
    public void expandArcs()
    {
        int pointCount = this.pathPoints.size();
        if (pointCount < 1)
        {
            return;
        }

        ResizableList<FloatPoint> points = new ResizableList<>();
        ResizableList<Integer> pointTypes = new ResizableList<>();
        FloatPoint point0 = new FloatPoint(0f, 0f);
        boolean flag = false;

        for (int i = 0; i < pointCount; )
        {
            // Low two bits below 3 mean a start or line point, which includes 129, a line point
            // with the close flag.
            if ((this.pathPointTypes.get_Item(i).intValue() & 3) < 3)
            {
                points.addItem(this.pathPoints.get_Item(i).copy());
                pointTypes.addItem(this.pathPointTypes.get_Item(i));
                this.pathPoints.get_Item(i).copyTo(point0);

                i++;
            }
            else
            {
                flag = true;

                // If fewer than three points remain, they are dropped and the step of 3 ends the
                // loop.
                if (i + 2 < pointCount)
                {
                    boolean isSmoothingUsed = this.smoothingUsed;
                    BezierFlattener bezierFlattener = new BezierFlattener();

                    bezierFlattener.setSubdivideFlag(isSmoothingUsed);

                    // flattenCurve hands its list back through this one-element array, so points
                    // is read back afterwards.
                    ResizableList[] points0 = {points};
                    bezierFlattener.flattenCurve(point0.copy(), this.pathPoints.get_Item(i).copy(), this.pathPoints.get_Item(i + 1).copy(), this.pathPoints.get_Item(i + 2).copy(), points0);
                    points = points0[0];
                    this.pathPoints.get_Item(i + 2).copyTo(point0);
                    // Every flattened point gets type 1, keeping both lists the same length.
                    while (pointTypes.size() < points.size())
                    {
                        pointTypes.addItem(1);
                    }

                    // A close flag on the cubic's end moves to the last flattened point as 129.
                    if ((this.pathPointTypes.get_Item(i + 2).intValue() & 128) == 128)
                    {
                        pointTypes.set_Item(pointTypes.size() - 1, 129);
                    }
                }

                i += 3;
            }
        }
        if (flag)
        {
            this.pathPoints.clear();
            this.pathPointTypes.clear();
            this.pathPoints = points;
            this.pathPointTypes = pointTypes;
        }
    }

    /**
     * Relative shifts add up, so (5, 0) then (2, 3) gives (7, 3); otherwise the offset is
     * replaced.
     */
    public void translate(double x, double y, boolean relative)
    {


        if (relative)
        {
            Vector.add(this.offset, new Vector(x, y)).copyTo(this.offset);
        }
        else
        {
            this.offset = new Vector(x, y);
        }
    }

    /**
     * Relative factors multiply per axis, so 2 then 3 gives 6; otherwise both are replaced.
     */
    public void scale(double x, double y, boolean relative)
    {
        if (relative)
        {
            this.scaling = new Vector(this.scaling.getX() * x, this.scaling.getY() * y);
        }
        else
        {
            this.scaling = new Vector(x, y);
        }
    }

    public void setFlip(boolean flipX, boolean flipY)
    {
        this.flipX = flipX;
        this.flipY = flipY;
    }

    /**
     * Lines are a start point plus a direction. Each branch divides by the larger of the two dy
     * (or dx) values when it derives the second coordinate. When none fits, as with two directions
     * (1, 0), the midpoint of the two start points is returned.
     */
    private FloatPoint intersectLines(FloatPoint l1start, double l1dx, double l1dy, FloatPoint l2start, double l2dx, double l2dy)
    {
        double x0 = 0.0;
        double y0 = 0.0;

        if (MathUtils.abs(l1dy) <= MathUtils.abs(l1dx) && MathUtils.abs(l1dy) < MathUtils.abs(l2dy))
        {
            y0 = (l1dx * l2dy * l1start.getY() - l2dx * l1dy * l2start.getY() + l1dy * l2dy * (l2start.getX() - l1start.getX())) / (l1dx * l2dy - l2dx * l1dy);
            x0 = l2start.getX() + l2dx * (y0 - l2start.getY()) / l2dy;
        }
        else if (MathUtils.abs(l2dy) <= MathUtils.abs(l2dx) && MathUtils.abs(l2dy) < MathUtils.abs(l1dy))
        {
            y0 = (l1dx * l2dy * l1start.getY() - l2dx * l1dy * l2start.getY() + l1dy * l2dy * (l2start.getX() - l1start.getX())) / (l1dx * l2dy - l2dx * l1dy);
            x0 = l1start.getX() + l1dx * (y0 - l1start.getY()) / l1dy;
        }
        else if (MathUtils.abs(l1dx) <= MathUtils.abs(l1dy) && MathUtils.abs(l1dx) < MathUtils.abs(l2dx))
        {
            x0 = (l1dx * l2dy * l2start.getX() - l2dx * l1dy * l1start.getX() + l2dx * l1dx * (l1start.getY() - l2start.getY())) / (l1dx * l2dy - l2dx * l1dy);
            y0 = l2start.getY() + l2dy * (x0 - l2start.getX()) / l2dx;
        }
        else if (MathUtils.abs(l2dx) <= MathUtils.abs(l2dy) && MathUtils.abs(l2dx) < MathUtils.abs(l1dx))
        {
            x0 = (l1dx * l2dy * l2start.getX() - l2dx * l1dy * l1start.getX() + l2dx * l1dx * (l1start.getY() - l2start.getY())) / (l1dx * l2dy - l2dx * l1dy);
            y0 = l1start.getY() + l1dy * (x0 - l1start.getX()) / l1dx;
        }
        else
        {
            x0 = (l1start.getX() + l2start.getX()) / 2.0;
            y0 = (l1start.getY() + l2start.getY()) / 2.0;
        }

        return new FloatPoint((float) x0, (float) y0);
    }

    private FloatPoint[] arcToCubics(double horizontalRadius, double verticalRadius, double startAngle, double sweepAngle)
    {
        FloatPoint[] p = (FloatPoint[]) (FloatPoint[]) ArrayUtil.checkArray(ArrayUtil.newArray(TypeUtils.toComponentType(FloatPoint.class), 4));
        double beta1 = startAngle * 3.141592653589793 / 180d;
        double beta2 = (startAngle + sweepAngle) * 3.141592653589793 / 180d;
        double a2 = horizontalRadius * horizontalRadius;
        double b2 = verticalRadius * verticalRadius;
        // With the ellipse centred at the origin and e2 its squared eccentricity, R1 is the polar
        // radius sqrt(b2 / (1 - e2 cos^2 beta)), giving the arc ends p[0] and p[3].
        double e2 = 1d - b2 / a2;

        double cos1 = MathUtils.cos(beta1);
        double R1 = MathUtils.sqrt(b2 / (1d - e2 * cos1 * cos1));
        p[0] = new FloatPoint((float) (R1 * cos1), (float) (R1 * MathUtils.sin(beta1)));

        cos1 = MathUtils.cos(beta2);
        R1 = MathUtils.sqrt(b2 / (1d - e2 * cos1 * cos1));
        p[3] = new FloatPoint((float) (R1 * cos1), (float) (R1 * MathUtils.sin(beta2)));
        FloatPoint betweenPoint = new FloatPoint(
                (p[0].getX() + p[3].getX()) / 2.0F,
                (p[0].getY() + p[3].getY()) / 2.0F);

        FloatPoint p1 = new FloatPoint();
        // Stretching x by verticalRadius / horizontalRadius maps the ellipse onto a circle of
        // radius verticalRadius, so betweenPoint * verticalRadius / bpd is where the ray from the
        // centre through the chord midpoint meets the ellipse.
        double bpd = MathUtils.sqrt(MathUtils.pow(verticalRadius * betweenPoint.getX() / horizontalRadius, 2.0) +
                betweenPoint.getY() * betweenPoint.getY());


        // A chord midpoint at the centre, as when the ends are opposite, has no such ray, so p1
        // falls back to the centre.
        if (MathUtils.abs(bpd) < 1e-10)
        {
            p1 = new FloatPoint(0f, 0f);
        }
        else
        {
            // p1 lies 4/3 of the way from the chord midpoint towards that ellipse point, on the
            // line through both control points, parallel to the chord.
            p1 = new FloatPoint(
                    (float) (betweenPoint.getX() +
                            4.0 * (betweenPoint.getX() * verticalRadius / bpd - betweenPoint.getX()) / 3.0),
                    (float) (betweenPoint.getY() +
                            4.0 * (betweenPoint.getY() * verticalRadius / bpd - betweenPoint.getY()) / 3.0)
            );
        }

        // p0 and p3 lie along the ellipse tangents at the two ends; the control points are where
        // these tangents cross the line through p1.
        FloatPoint p0 = new FloatPoint(
                (float) (p[0].getX() - p[0].getY() * horizontalRadius / verticalRadius),
                (float) (p[0].getY() + p[0].getX() * verticalRadius / horizontalRadius)

        );
        FloatPoint p3 = new FloatPoint(
                (float) (p[3].getX() + p[3].getY() * horizontalRadius / verticalRadius),
                (float) (p[3].getY() - p[3].getX() * verticalRadius / horizontalRadius)

        );
        intersectLines(p[0].copy(), p0.getX() - p[0].getX(), p0.getY() - p[0].getY(), p1.copy(), p[3].getX() - p[0].getX(),
                p[3].getY() - p[0].getY()).copyTo(p[1]);
        intersectLines(p[3].copy(), p3.getX() - p[3].getX(), p3.getY() - p[3].getY(), p1.copy(), p[3].getX() - p[0].getX(),
                p[3].getY() - p[0].getY()).copyTo(p[2]);
        return p;
    }

    /**
     * The first point of a figure gets type 0, the following ones type 1.
     */
    private void markSegmentStart()
    {
        if (this.figureStarted)
        {
            this.pathPointTypes.addItem(1);
        }
        else
        {
            this.figureStarted = true;
            this.pathPointTypes.addItem(0);
        }
    }


    /**
     * Returns the start point and then three points per piece, so n pieces give 1 + 3n points; the
     * start angle is first brought into -360 to 360.
     */
    private FloatPoint[] splitArc(double x, double y, double startAngle, double sweepAngle)
    {
        double start = startAngle;
        double sweep = sweepAngle;
        boolean firstCubic = true;

        while (start > 360)
        {
            start -= 360.0;
        }

        while (start < -360)
        {
            start += 360.0;
        }

        ResizableList<FloatPoint> points = new ResizableList<>();
        // Pieces are |sweep| / 90 rounded up: 200 gives 2, then 3 since 180 < 200, each about 66.7
        // degrees; a zero sweep gives none and an empty array.
        int arcNumber = TypeUtils.castToInt(MathUtils.abs(sweep), 14) / 90;

        if (arcNumber * 90 < MathUtils.abs(sweep))
        {
            arcNumber++;
        }

        sweep /= arcNumber;
        for (int num = 0; num < arcNumber; num++)
        {
            FloatPoint[] cubics = arcToCubics(x, y, start + num * sweep, sweep);

            // Pieces share their ends, so only the first adds its start point.
            if (firstCubic)
            {
                points.addItem(cubics[0].copy());
                firstCubic = false;
            }

            byte i = 1;
            while (TypeUtils.castToInt(i, 6) < 4)
            {
                points.addItem(cubics[TypeUtils.castToInt(i, 6)].copy());
                i++;
            }

        }

        return points.toArray(new FloatPoint[0]);
    }

    /**
     * Points arrive centred on the origin and are shifted by (dx, dy), by default putting the
     * centre at (x0 + x, y0 + y). Mode 1 makes the arc end at (x0, y0) and returns its start; mode
     * 2 makes it start there and returns its end; other modes return (x0, y0).
     */
    private FloatPoint addArc(double x0, double y0, double x, double y, double startAngle, double sweepAngle, byte l2a)
    {
        FloatPoint endPoint = new FloatPoint((float) x0, (float) y0);
        FloatPoint[] points = splitArc(MathUtils.abs(x), MathUtils.abs(y), startAngle, sweepAngle);
        // Fewer than 4 points means no piece was made, as for a zero sweep, so nothing is added.
        if (points.length < 4)
        {
            return endPoint;
        }

        FloatPoint lastLineStart = new FloatPoint(points[0].getX(), points[0].getY());
        FloatPoint lastLineEnd = new FloatPoint(points[points.length - 1].getX(), points[points.length - 1].getY());
        double dx = x0 + x;
        double dy = y0 + y;

        switch (l2a)
        {
            case 1:
                dx = x0 - lastLineEnd.getX();
                dy = y0 - lastLineEnd.getY();
                endPoint = new FloatPoint((float) (lastLineStart.getX() + dx), (float) (lastLineStart.getY() + dy));
                break;
            case 2:
                dx = x0 - lastLineStart.getX();
                dy = y0 - lastLineStart.getY();
                endPoint = new FloatPoint((float) (lastLineEnd.getX() + dx), (float) (lastLineEnd.getY() + dy));
                break;
        }

        // The start point gets 0 or 1 from markSegmentStart and only later points get 3.
        FloatPoint _point = new FloatPoint((float) (lastLineStart.getX() + dx), (float) (lastLineStart.getY() + dy));
        this.pathPoints.addItem(_point);
        markSegmentStart();

        for (int i = 1; i + 1 < points.length; i++)
        {
            _point = new FloatPoint((float) (points[i].getX() + dx), (float) (points[i].getY() + dy));
            this.pathPoints.addItem(_point);
            this.pathPointTypes.addItem(3);
        }

        _point = new FloatPoint((float) (lastLineEnd.getX() + dx), (float) (lastLineEnd.getY() + dy));
        this.pathPoints.addItem(_point);

        // A full turn or more closes the figure at its last point.
        if (MathUtils.abs(sweepAngle) >= 360.0)
            this.pathPointTypes.addItem(128 | 3);
        else
            this.pathPointTypes.addItem(3);

        return endPoint;
    }

    /**
     * Transforms and flattening show here only after applyTransform or expandArcs has run.
     */
    public FloatPoint[] getPoints()
    {
        return this.pathPoints.toArray(new FloatPoint[0]);
    }

    /**
     * Same order as getPoints, so index i describes point i.
     */
    public int[] getPointTypes()
    {
        return CoreUtils.toIntArray(this.pathPointTypes);
    }

    public int getPointCount()
    {
        return this.pathPoints.size();
    }
}
