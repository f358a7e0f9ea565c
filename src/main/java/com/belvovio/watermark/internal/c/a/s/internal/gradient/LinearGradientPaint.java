package com.belvovio.watermark.internal.c.a.s.internal.gradient;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidEnumArgumentException;
import com.belvovio.watermark.internal.exceptions.NullReferenceException;
import com.belvovio.watermark.internal.exceptions.OutOfMemoryException;
import com.belvovio.watermark.internal.c.a.s.internal.colorconv.GraphicsHelper;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.IntPoint2;
import com.belvovio.watermark.internal.drawing.TransformablePaint;
import com.belvovio.watermark.internal.c.a.s.internal.drawing2.GradientEnums;
import com.belvovio.watermark.internal.c.a.s.internal.drawing2.PointHolder;
import com.belvovio.watermark.internal.c.a.s.internal.drawing2.TransformUtils;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * Represents an java.awt.Paint object that uses a linear gradient to fill.
 */
public final class LinearGradientPaint extends TransformablePaint {
    private CoordinateBuffer blend;

    private boolean gammaCorrected = false;

    private PointStore colorBlend;
    int wrapMode;

    /**
     * The rectangle structure that specifies the bounds of the linear gradient.
     */
    private FloatRectangle rectangle = new FloatRectangle();
    private boolean swapCorners = false;
    private boolean colorBlendActive = false;
    private boolean useFactors = false;
    private double angle = 45D;
    private boolean useReflect = false;

    private boolean flipped = false;
    /**
     * Gets a Boolean value indicating that this LinearGradientPaint has been rotated or flipped.
     *
     * @return true if this LinearGradientPaint has been rotated or flipped; otherwise false.
     */
    public boolean isFlipped() {
        return this.flipped;
    }

    private FloatPoint startPoint = new FloatPoint(0, 0);
    private FloatPoint endPoint = new FloatPoint(0, 0);

    private Color2 startColor = new Color2();
    private Color2 endColor = new Color2();

    /**
     * Focus scales passed to the native brush. They are reset to 1 on the clone whenever a blend
     * supplies the stops.
     */
    float scaleX = 1;
    float scaleY = 1;

    private com.belvovio.watermark.internal.c.a.s.internal.drawing2.LinearGradientPaint cachedBrush = null;

    @Override
    protected Paint getBasePaint() {
        // The native brush is built from a deep clone because buildNativeBrush resets scaleX,
        // scaleY and useFactors on the object it is given; working on a clone leaves this
        // instance's settings unchanged.
        cachedBrush = buildNativeBrush((LinearGradientPaint) this.deepClone());
        return cachedBrush;
    }

    /**
     * Chooses stops by priority: an active color blend wins, then a factor blend with more than
     * two samples, else a plain two-stop gradient from startColor to endColor. The argument is
     * modified, so pass only a throwaway copy.
     */
    private static com.belvovio.watermark.internal.c.a.s.internal.drawing2.LinearGradientPaint buildNativeBrush(LinearGradientPaint differences) {
        float[] dist = {0, 1.0f};
        Color[] colors = {new Color(differences.startColor.getR() & 0xFF, differences.startColor.getG() & 0xFF, differences.startColor.getB() & 0xFF, differences.startColor.getA() & 0xFF), new Color(differences.endColor.getR() & 0xFF, differences.endColor.getG() & 0xFF, differences.endColor.getB() & 0xFF, differences.endColor.getA() & 0xFF)};

//      Applying colorBlend.
        if (differences.colorBlendActive && differences.colorBlend.getPoints() != null && differences.colorBlend.getPoints().length > 0) {
            dist = new float[differences.colorBlend.getValues().length];
            colors = new Color[differences.colorBlend.getPoints().length];

            for (int i = 0; i < differences.colorBlend.getValues().length; i++) {
                dist[i] = differences.colorBlend.getValues()[i];
            }

            for (int i = 0; i < differences.colorBlend.getPoints().length; i++) {
                Color2 cr = null;
                // Gamma is applied only to user color blends. setBlend turns useFactors on before
                // it builds its color blend, so colors interpolated from a factor blend are not
                // gamma-adjusted.
                if (!differences.useFactors && differences.isGammaCorrected()) {
                    cr = Color2.fromArgb(GraphicsHelper.applyDefaultGamma(differences.colorBlend.getPoints()[i].toArgb()));
                } else {
                    cr = differences.colorBlend.getPoints()[i];
                }
                colors[i] = new Color(cr.getR() & 0xFF, cr.getG() & 0xFF, cr.getB() & 0xFF, cr.getA() & 0xFF);
            }

            differences.scaleX = 1;
            differences.scaleY = 1;
            differences.useFactors = false;
        } else if (differences.useFactors && differences.getBlend() != null && differences.getBlend().getBaseValues().length > 2) {
            dist = new float[differences.getBlend().getValues().length];
            colors = new Color[differences.getBlend().getBaseValues().length];

            for (int i = 0; i < differences.getBlend().getValues().length; i++) {
                dist[i] = differences.getBlend().getValues()[i];
            }

            int start = 1;
            float da = (differences.endColor.getA() & 0xFF) - (differences.startColor.getA() & 0xFF);
            float dr = (differences.endColor.getR() & 0xFF) - (differences.startColor.getR() & 0xFF);
            float dg = (differences.endColor.getG() & 0xFF) - (differences.startColor.getG() & 0xFF);
            float db = (differences.endColor.getB() & 0xFF) - (differences.startColor.getB() & 0xFF);
            // start alternates 1, 0, 1, ... so even samples are measured back from endColor and
            // odd ones forward from startColor. Both give the same color except for int
            // truncation.
            for (int i = 0; i < differences.getBlend().getBaseValues().length; i++) {
                float x = differences.getBlend().getBaseValues()[i];
                try {
                    colors[i] = Color2.toAwtColor(start == 0 ? Color2.fromArgb((int) ((differences.startColor.getA() & 0xFF) + da * x), (int) ((differences.startColor.getR() & 0xFF) + dr * x), (int) ((differences.startColor.getG() & 0xFF) + dg * x), (int) ((differences.startColor.getB() & 0xFF) + db * x)) : Color2.fromArgb((int) ((differences.endColor.getA() & 0xFF) - da * (1 - x)), (int) ((differences.endColor.getR() & 0xFF) - dr * (1 - x)), (int) ((differences.endColor.getG() & 0xFF) - dg * (1 - x)), (int) ((differences.endColor.getB() & 0xFF) - db * (1 - x))));

                } catch (Exception ex) { }

                start = (start == 0) ? 1 : 0;

            }

            differences.scaleX = 1;
            differences.scaleY = 1;
        }

        // Defaults to REPEAT. Reflection is used for useReflect or wrap modes 1 and 3, and
        // NO_CYCLE for wrap mode 4.
        GradientEnums.SpreadMethod method = GradientEnums.SpreadMethod.REPEAT;

        if (differences.useReflect || differences.wrapMode == 1 || differences.wrapMode == 3) {
            method = GradientEnums.SpreadMethod.REFLECT;
        } else if (differences.wrapMode == 4) {
            method = GradientEnums.SpreadMethod.NO_CYCLE;
        }

        FloatPoint s = differences.startPoint.copy();
        FloatPoint e = differences.endPoint.copy();
        return new com.belvovio.watermark.internal.c.a.s.internal.drawing2.LinearGradientPaint(s.getX(), s.getY(), e.getX(), e.getY(), dist, colors, method, differences.scaleX, differences.scaleY, differences.gammaCorrected, differences.getTransform().getTransform());

    }

    @Override
    protected PaintContext createPaintContext(ColorModel colorModel, Rectangle awtRectangle, Rectangle2D awtRectangle2D, AffineTransform affineTransform, RenderingHints renderingHints) {
        // A new native paint is built for every context, so changes made since the last call are
        // picked up.
        return getBasePaint().createContext(colorModel, awtRectangle, awtRectangle2D, affineTransform, renderingHints);
    }

    /**
     * One sample with factor 1 at position 0. With a single sample, buildNativeBrush keeps the
     * plain two-color gradient.
     */
    private void initDefaultBlend() {
        blend = new CoordinateBuffer(1);
        blend.forceBaseValues(new float[]{1});
        blend.forceValues(new float[]{0});
    }

    /**
     * Maps pattern 0..3 to 0, 90, 45 and 135 degrees. Callers reject values outside 0..3 before
     * this runs.
     */
    private double modeToAngle(int mode) {
        switch (mode) {
            case 1:
                return 90;
            case 2:
                return 45d;
            case 3:
                return 135d;
        }
        return 0;
    }

    /**
     * Clears all geometry and blend state so the init methods start from a known base. Callers set
     * wrapMode, colors and angle after this.
     */
    private void resetState() {
        wrapMode = 0;
        this.setTransform3(new Matrix());
        rectangle = new FloatRectangle();
        gammaCorrected = false;
        angle = 45D;
        swapCorners = false;
        colorBlend = new PointStore(0);
        initDefaultBlend();
    }

    private void updateTransform() {
        Point2D[] points = new Point2D[]{new Point2D.Double(0, 0), new Point2D.Double(0, 0), new Point2D.Double(0, 0)};

        Rectangle2D r = new Rectangle2D.Double(getRectangle().getX(), getRectangle().getY(), getRectangle().getWidth(), getRectangle().getHeight());
        double theta = java.lang.Math.toRadians(angle);

        double ca = Math.cos(theta);
        double sa = Math.sin(theta);
        double cat = java.lang.Math.abs(ca);
        double san = java.lang.Math.abs(sa);
        double cenx = r.getX() + r.getWidth() / 2;
        double ceny = r.getY() + r.getHeight() / 2;

        // Stretches the gradient axis to cover the bounding box of the rotated rectangle. Example:
        // 100x100 at 45 degrees gives cos = sin ≈ 0.7071, so scaleX = (70.71 + 70.71) / 100 ≈
        // 1.414. Width and height must be nonzero, or the scales become infinite or NaN.
        double scaleX = (cat * r.getWidth() + san * r.getHeight()) / r.getWidth();
        double scaleY = (san * r.getWidth() + cat * r.getHeight()) / r.getHeight();

        AffineTransform matrix = getTransform().getTransform();

        // Order matters: move to the center, rotate, scale, then move back, so rotation and
        // scaling happen about the rectangle's center rather than the origin.
        matrix.translate(cenx, ceny);
        matrix.rotate(theta);
        matrix.scale(scaleX, scaleY);
        matrix.translate(-cenx, -ceny);

        setTransform3(new Matrix(matrix));

        // Skipped at multiples of 90 degrees, where sin or cos is near zero and the tangent-based
        // slope below would be zero or infinite.
        if (swapCorners && !TransformUtils.isNearZero(ca) && !TransformUtils.isNearZero(sa)) {
//			Moving the corner points so the gradient follows the rotation angle.
            AffineTransform transform = matrix;

            double a1 = r.getX() + r.getWidth(), b1 = r.getY() + r.getHeight();

            points[0].setLocation(r.getX(), r.getY());
            points[1].setLocation(a1, r.getY());
            points[2].setLocation(r.getX(), b1);

            TransformUtils.transformPoints(transform, points);
            // Slope of the line, perpendicular to the gradient direction, that each transformed
            // corner is pushed back onto. It is scaled by the width/height ratio so non-square
            // rectangles follow the angle. The branches pick corners per quadrant of the angle.
            double angleInvCoef = -1 / ((r.getWidth() / r.getHeight()) * java.lang.Math.tan(theta));

            if (sa > 0 && ca > 0) {
                points[0].setLocation(points[0].getX(), angleInvCoef * (points[0].getX() - r.getX()) + r.getY());
                points[1].setLocation((points[1].getY() - b1) / angleInvCoef + a1, points[1].getY());
                points[2].setLocation((points[2].getY() - r.getY()) / angleInvCoef + r.getX(), points[2].getY());
            } else if (sa > 0 && ca < 0) {
                angleInvCoef = -1 / ((r.getWidth() / r.getHeight()) * java.lang.Math.tan(theta - (Math.PI / 2)));
                points[0].setLocation((points[0].getY() - b1) / angleInvCoef + a1, points[0].getY());
                points[1].setLocation(points[1].getX(), angleInvCoef * (points[1].getX() - a1) + b1);
                points[2].setLocation(points[2].getX(), angleInvCoef * (points[2].getX() - r.getX()) + r.getY());
            } else if (sa < 0 && ca < 0) {
                points[0].setLocation(points[0].getX(), angleInvCoef * (points[0].getX() - a1) + b1);
                points[1].setLocation((points[1].getY() - r.getY()) / angleInvCoef + r.getX(), points[1].getY());
                points[2].setLocation((points[2].getY() - b1) / angleInvCoef + a1, points[2].getY());
            } else {
                angleInvCoef = -1 / ((r.getWidth() / r.getHeight()) * java.lang.Math.tan(theta - (3 * Math.PI / 2)));

                points[0].setLocation((points[0].getY() - r.getY()) / angleInvCoef + r.getX(), points[0].getY());
                points[1].setLocation(points[1].getX(), angleInvCoef * (points[1].getX() - r.getX()) + r.getY());
                points[2].setLocation(points[2].getX(), angleInvCoef * (points[2].getX() - a1) + b1);
            }

            // Replaces the rotate/scale matrix with one that maps the rectangle onto the
            // parallelogram given by the three adjusted corners.
            setTransform3(new Matrix(new FloatRectangle((float) r.getX(), (float) r.getY(), (float) r.getWidth(), (float) r.getHeight()), new FloatPoint[]{new FloatPoint((float) points[0].getX(), (float) points[0].getY()), new FloatPoint((float) points[1].getX(), (float) points[1].getY()), new FloatPoint((float) points[2].getX(), (float) points[2].getY())}));
        }
    }

    private void initFromPoints(FloatPoint point1, FloatPoint point2, Color2 color1, Color2 color2, int wrapMode) {
        boolean revertX = false;
        boolean revertY = false;
        if (point1 != null && point2 != null) {
            resetState();

            double eps = 0.00001f;

            this.wrapMode = wrapMode;

            startColor = Color2.fromArgb(color1.toArgb());
            endColor = Color2.fromArgb(color2.toArgb());

            swapCorners = false;
            rectangle.setWidth(point2.getX() - point1.getX());
            rectangle.setHeight(point2.getY() - point1.getY());
            rectangle.setX(rectangle.getWidth() < 0 ? point2.getX() : point1.getX());
            rectangle.setY(rectangle.getHeight() < 0 ? point2.getY() : point1.getY());

            if (rectangle.getWidth() < 0) {
                rectangle.setWidth(-rectangle.getWidth());
                revertX = true;
            }

            if (rectangle.getHeight() < 0) {
                rectangle.setHeight(-rectangle.getHeight());
                revertY = true;
            }

            // A horizontal pair of points has no height, so the rectangle becomes a square
            // centered on the line. Example: (0,5) to (10,5) gives x 0, y 0, 10x10, at angle 0, or
            // 180 when reversed. A vertical pair is handled the same way at 90 or 270.
            if (rectangle.getHeight() >= -eps && rectangle.getHeight() <= eps) {
                rectangle.setHeight(rectangle.getWidth());
                rectangle.setY(rectangle.getY() - rectangle.getHeight() / 2);
                angle = revertX ? 180D : 0D;
            } else if (rectangle.getWidth() >= -eps && rectangle.getWidth() <= eps) {
                rectangle.setWidth(rectangle.getHeight());
                rectangle.setX(rectangle.getX() - rectangle.getWidth() / 2);
                angle = revertY ? 270D : 90D;
            } else {
                // Angle is derived from the signed offset between the points. Example: (0,0) to
                // (-10,10) mirrors x, so atan(10/10) = 45 becomes 180 - 45 = 135 degrees. A
                // mirrored y then maps the angle to 360 - angle.
                double an = java.lang.Math.toDegrees(java.lang.Math.atan(rectangle.getHeight() / rectangle.getWidth()));
                if (revertX) {
                    an = 180 - an;
                }

                if (revertY) {
                    an = 360 - an;
                }

                angle = an;
            }

            // The start and end points always lie on the top edge of the rectangle; direction
            // comes only from the transform built by updateTransform.
            startPoint.setX(rectangle.getX());
            startPoint.setY(rectangle.getY());
            endPoint.setX(rectangle.getX() + rectangle.getWidth());
            endPoint.setY(rectangle.getY());

            updateTransform();
        } else {
            throw new ArgumentException("Argument of 'point1' or 'point2' is invalid");
        }
    }

    private void initFromRectangle(FloatRectangle rect, Color2 color1, Color2 color2, double angle, boolean swapCorners, int wrapMode) {
        resetState();

        this.wrapMode = wrapMode;
        startColor = Color2.fromArgb(color1.toArgb());
        endColor = Color2.fromArgb(color2.toArgb());
        // NaN becomes 0. Java's % keeps the sign, so 450 gives 90 and -90 stays -90.
        this.angle = !Double.isNaN(angle) ? angle % 360D : 0D;

        this.swapCorners = swapCorners;

        startPoint.setX(rect.getX());
        startPoint.setY(rect.getY());
        endPoint.setX(rect.getX() + rect.getWidth());
        endPoint.setY(rect.getY());

        rectangle = rect.copy();

        updateTransform();
    }

    /**
     * Only exact zero is rejected. Negative sizes pass this check.
     */
    private void checkRectangle(FloatRectangle rect) {
        if (rect.getWidth() == 0 || rect.getHeight() == 0) {
            throw new ArgumentException("rectangle cannot have width or height equal to 0");
        }
    }

    private LinearGradientPaint(PointHolder point1, PointHolder point2, Color2 startcolor, Color2 endcolor) {
        IntPoint2 ip1 = PointHolder.toRoundedPoint(point1);
        IntPoint2 ip2 = PointHolder.toRoundedPoint(point2);
        IntPoint2 p1 = PointHolder.toTruncatedPoint(point1);
        IntPoint2 p2 = PointHolder.toTruncatedPoint(point2);
        FloatPoint fpoint1 = PointHolder.toFloatPoint(point1);
        FloatPoint fpoint2 = PointHolder.toFloatPoint(point2);

        if (!ip1.equals(ip2)) {
            initFromPoints(fpoint1, fpoint2, startcolor.copy(), endcolor.copy(), 0);
        } else if (!p1.equals(p2)) {
            initFromPoints(fpoint1, fpoint2, startcolor.copy(), endcolor.copy(), 0);
        } else {
            initFromPoints(PointHolder.toFloatPoint(point1), PointHolder.toFloatPoint(point2), startcolor.copy(), endcolor.copy(), 0);
        }

        cachedBrush = null;
    }

    /**
     * Defines start and end points, start and end colors.
     *
     * @param point1     The start point of the gradient.
     * @param point2     The end point of the gradient.
     * @param startcolor The start color of the gradient.
     * @param endcolor   The end color of the gradient.
     */
    public LinearGradientPaint(FloatPoint point1, FloatPoint point2, Color2 startcolor, Color2 endcolor) {
        this(PointHolder.fromFloatPoint(point1), PointHolder.fromFloatPoint(point2), startcolor.copy(), endcolor.copy());
    }

    /**
     * Initializes a new instance of the LinearGradientPaint based on a rectangle.
     *
     * @param rect       The LinearGradientPaint's bounds.
     * @param color1     The one side of the gradient.
     * @param color2     The other side of the gradient.
     * @param angleRotation The angle of the direction gradient progression, measured in degrees clockwise from the x-axis.
     */
    public LinearGradientPaint(FloatRectangle rect, Color2 color1, Color2 color2, float angleRotation) {
        this(rect, color1.copy(), color2.copy(), angleRotation, false);
    }

    /**
     * Initializes a new instance of the LinearGradientPaint based on a rectangle.
     *
     * @param rect       The LinearGradientPaint's bounds.
     * @param color1     The one side of the gradient.
     * @param color2     The other side of the gradient.
     * @param angleRotation The angle of the direction gradient progression, measured in degrees clockwise from the x-axis.
     * @param reflectInRotation Whether the corner points are adjusted to the rotation angle.
     */
    public LinearGradientPaint(FloatRectangle rect, Color2 color1, Color2 color2, float angleRotation, boolean reflectInRotation) {
        checkRectangle(rect);
        initFromRectangle(rect, color1, color2, angleRotation, reflectInRotation, 0);
    }

    /**
     * Initializes a new instance of the LinearGradientPaint based on a rectangle.
     *
     * @param rect          The LinearGradientPaint's bounds.
     * @param color1        The one side of the gradient.
     * @param color2        The other side of the gradient.
     * @param linearPattern The form of progression of the linear gradient.
     * @return the new instance of the LinearGradientPaint.
     */
    static public LinearGradientPaint create(FloatRectangle rect, Color2 color1, Color2 color2, int linearPattern) {
        return new LinearGradientPaint(rect, color1, color2, linearPattern);
    }

    private LinearGradientPaint(FloatRectangle rect, Color2 color1, Color2 color2, int linearPattern) {
        if (linearPattern < 0 || linearPattern > 3) {
            throw new InvalidEnumArgumentException("linearGradientMode");
        }
        checkRectangle(rect);
        initFromRectangle(rect.copy(), color1.copy(), color2.copy(), modeToAngle(linearPattern), false, 0);
    }

    /**
     * Gets point interpolation and color interpolation specified by a Blend object.
     *
     * @return A CoordinateBuffer that is used to specify point interpolation and color interpolation for this LinearGradientPaint, or null while a color blend is active.
     */
    public CoordinateBuffer getBlend() {
        if (colorBlendActive) {
            return null;
        }
        return blend;
    }

    /**
     * Sets the point interpolation and color interpolation of this LinearGradientPaint.
     *
     * @param value The CoordinateBuffer object associated with this LinearGradientPaint.
     */
    public void setBlend(CoordinateBuffer value) {
        // Positions and factors must have equal lengths. With more than one entry, positions must
        // start at 0 and end at 1.
        if (value == null) {
            throw new NullReferenceException("Value of 'value' cannot be null");
        }
        if (value.getValues().length != value.getBaseValues().length) {
            throw new ArgumentOutOfRangeException("Requested diapason exceeds array size");
        }

        if (value.getValues().length > 1 && (value.getValues()[0] != 0 || value.getValues()[value.getValues().length - 1] != 1)) {
            throw new ArgumentException("Parameter's value is invalid");
        }

        useFactors = true;

        blend = value;

        // The factor blend is turned into an equivalent color blend by interpolating each channel
        // between the current start and end colors. Example: alpha 0 to 255 at factor 0.5 gives 0
        // + (int)(127.5) = 127.
        PointStore points = new PointStore();
        points.setValues(value.getValues());

        Color2[] colors = new Color2[value.getBaseValues().length];
        Color2 c1 = getColors()[0];
        Color2 c2 = getColors()[1];

        int da = (c2.getA() & 0xFF) - (c1.getA() & 0xFF);
        int dr = (c2.getR() & 0xFF) - (c1.getR() & 0xFF);
        int dg = (c2.getG() & 0xFF) - (c1.getG() & 0xFF);
        int db = (c2.getB() & 0xFF) - (c1.getB() & 0xFF);
        for (int i = 0; i < colors.length; i++) {

            colors[i] = Color2.fromArgb((c1.getA() & 0xFF) + (int) (da * value.getBaseValues()[i]), (c1.getR() & 0xFF) + (int) (dr * value.getBaseValues()[i]), (c1.getG() & 0xFF) + (int) (dg * value.getBaseValues()[i]), (c1.getB() & 0xFF) + (int) (db * value.getBaseValues()[i]));
        }

        points.setPoints(colors);

        // setColorBlend marks the color blend active, so getBlend returns null afterwards. It also
        // overwrites startColor and endColor with the first and last interpolated colors.
        this.setColorBlend(points);
    }

    /**
     * Gets a value indicating whether this LinearGradientPaint uses gamma correction.
     *
     * @return true if this LinearGradientPaint uses gamma correction; otherwise, false.
     */
    public boolean isGammaCorrected() {
        return gammaCorrected;
    }

    /**
     * Sets position and color interpolation of the gradient.
     *
     * @param colorBlend An PointStore object that specifies the positions and colors of the gradient.
     */
    public void setColorBlend(PointStore colorBlend) {
        colorBlendActive = true;

        if (colorBlend == null) {
            throw new ArgumentException("ColorBlend value can not be null");
        }

        if (colorBlend.getPoints().length < 2) {
            throw new ArgumentException("ColorBlend's colors array length can not be less than 2");
        }

        if (colorBlend.getPoints().length != colorBlend.getValues().length) {
            throw new ArgumentException("ColorBlend's positions and colors arrays must have the same length");
        }

        if (colorBlend.getValues()[0] != 0) {
            throw new ArgumentException("The ColorBlend's first position value must be equal to 0.0 (but have " + colorBlend.getValues()[0] + ")");
        }

        if (colorBlend.getValues()[colorBlend.getValues().length - 1] != 1) {
            throw new ArgumentException("The ColorBlend's last position value must be equal to 1.0");
        }

        // Stores the caller's object itself, so later changes to its arrays affect this paint.
        this.colorBlend = colorBlend;

        // The first and last stop colors become the start and end colors reported by getColors.
        colorBlend.getPoints()[0].copyTo(startColor);
        colorBlend.getPoints()[colorBlend.getPoints().length - 1].copyTo(endColor);

        cachedBrush = null;
    }

    /**
     * Gets the starting and ending colors of the linear gradient brush.
     *
     * @return An array of two Color2 objects that represent the starting and ending colors of this LinearGradientPaint.
     */
    public Color2[] getColors() {

        Color2[] colors = new Color2[]{new Color2(), new Color2()};
        startColor.copyTo(colors[0]);
        endColor.copyTo(colors[1]);

        return colors;
    }

    /**
     * Sets the starting and ending colors of the linear gradient brush.
     *
     * @param value An array of two Color2 objects that represent the starting and ending colors of this LinearGradientPaint.
     */
    public void setColors(Color2[] value) {
        if (value == null) {
            throw new ArgumentNullException("colors");
        }

        // Only the first two entries are used. They are copied through ARGB, so the caller's
        // objects are not retained. An array shorter than two throws on indexing.
        startColor = Color2.fromArgb(value[0].toArgb());
        endColor = Color2.fromArgb(value[1].toArgb());

//		Disable cacheBrush.
        cachedBrush = null;
    }

    /**
     * Gets a FloatRectangle structure that specifies the boundaries of this LinearGradientPaint.
     *
     * @return The FloatRectangle structure that bounds this LinearGradientPaint.
     */
    public FloatRectangle getRectangle() {
        return rectangle;
    }

    /**
     * Gets the Matrix object that defines the transformation of this LinearGradientPaint.
     *
     * @return The transformation matrix of this LinearGradientPaint.
     */
    public Matrix getTransform() {
        return this.getMatrix();
    }

    /**
     * Sets the Matrix object that defines the transformation of this LinearGradientPaint.
     *
     * @param matrix The transformation matrix of this LinearGradientPaint.
     */
    public void setTransform3(Matrix matrix) {
        this.setMatrix(matrix);
    }

    /**
     * Sets the Matrix object that defines the transformation of this LinearGradientPaint.
     *
     * @param matrix The transformation matrix of this LinearGradientPaint.
     */
    public void setTransform(Matrix matrix) {
        setTransform3(matrix);
    }

    /**
     * Sets the wrap mode for this LinearGradientPaint.
     *
     * @param wrapMode The wrap mode for this LinearGradientPaint.
     */
    public void setWrapMode(int wrapMode) {
        // Value 4 is refused with ArgumentException before the range check. Other values outside
        // 0..4 raise InvalidEnumArgumentException.
        if (wrapMode == 4) {
            throw new ArgumentException("Argument 'value' is invalid");
        }

        if (wrapMode < 0 || wrapMode > 4) {
            throw new InvalidEnumArgumentException("value");
        }

        this.wrapMode = wrapMode;
    }

    /**
     * Multiplies the transformation matrix for this LinearGradientPaint by the specified Matrix.
     *
     * @param matrix The Matrix to multiply by the geometry transformation.
     */
    public void setTransformOrdered(Matrix matrix) {
        this.applyMatrixWithMode(matrix, 1);
    }

    /**
     * Sets the values that specify a focus point and size for the center color of the gradient by using the specified values.
     *
     * @param xScale The x value for the focus point.
     * @param yScale The y value for the focus point.
     */
    public void setFocusScales(float xScale, float yScale) {
        // Both scales must lie in [0, 1]. The computed blend replaces any color blend and disables
        // factor mode for the next build.
        if (xScale < 0 || xScale > 1 || yScale < 0 || yScale > 1) {
            throw new ArgumentException("Parameter is invalid");
        }

        useFactors = false;
        computeBlend(xScale, yScale);
        cachedBrush = null;
    }

    /**
     * A blend that rises from the ends to the full end colour share {@code scale} at
     * {@code focus} (.NET LinearGradientBrush.SetBlendTriangularShape): factors 0, scale, 0 at
     * positions 0, focus, 1; a focus of 0 or 1 gives the two points scale, 0 or 0, scale.
     */
    public void setBlendTriangularShape(float focus, float scale) {
        if (focus < 0 || focus > 1 || scale < 0 || scale > 1) {
            throw new ArgumentException("Parameter is invalid");
        }
        CoordinateBuffer blend;
        if (focus == 0) {
            blend = new CoordinateBuffer(2);
            blend.setValues(new float[] { 0, 1 });
            blend.setBaseValues(new float[] { scale, 0 });
        } else if (focus == 1) {
            blend = new CoordinateBuffer(2);
            blend.setValues(new float[] { 0, 1 });
            blend.setBaseValues(new float[] { 0, scale });
        } else {
            blend = new CoordinateBuffer(3);
            blend.setValues(new float[] { 0, focus, 1 });
            blend.setBaseValues(new float[] { 0, scale, 0 });
        }
        setBlend(blend);
    }

    @Override
    public Object deepClone() {
        LinearGradientPaint poly = (LinearGradientPaint) this.copyPaint();

        // The clone must rebuild its own native brush instead of sharing this one's.
        if (poly.cachedBrush != null) {
            poly.cachedBrush = null;
        }

        if (this.colorBlend != null) {
            poly.colorBlend = new PointStore();
            if (this.colorBlend.getPoints() != null) {
                // clone() copies the array only, so the Color2 entries are shared with this
                // instance.
                poly.colorBlend.setPoints(this.colorBlend.getPoints().clone());
            }
            if (this.colorBlend.getValues() != null) {
                poly.colorBlend.setValues(this.colorBlend.getValues().clone());
            }
        }
        if (this.blend != null) {
            poly.blend = new CoordinateBuffer();

            if (this.blend.getBaseValues() != null) {
                poly.blend.forceBaseValues(this.blend.getBaseValues().clone());
            }

            if (this.blend.getValues() != null) {
                poly.blend.forceValues(this.blend.getValues().clone());
            }
        }

        // Goes through setColors so the clone gets its own Color2 copies of the start and end
        // colors.
        poly.setColors(this.getColors().clone());

        poly.angle = this.angle;
        poly.swapCorners = this.swapCorners;
        poly.rectangle = this.rectangle.copy();

        poly.colorBlendActive = this.colorBlendActive;

        poly.scaleX = this.scaleX;
        poly.scaleY = this.scaleY;
        poly.gammaCorrected = this.gammaCorrected;

        poly.wrapMode = wrapMode;

        poly.startPoint = this.startPoint.copy();
        poly.endPoint = this.endPoint.copy();

        return poly;
    }

    // Taylor series approximation of erf((x - mean) / (sigma * sqrt(2))).
    private float approxErfInv(float x, float sigma, float mean) {

        float inf = (float) (2 / Math.sqrt(Math.PI));

        float z = (float) ((x - mean) / sigma / Math.sqrt(2));

        return inf * (float) (z - Math.pow(z, 3) / 3 + Math.pow(z, 5) / 10 - Math.pow(z, 7) / 42 + Math.pow(z, 9) / 216 - Math.pow(z, 11) / 1420);
    }

    private boolean computeBlend(float xScale, float yScale) {
        scaleX = xScale;
        scaleY = yScale;

        float[] baseValues = null, positions = null;

        float sigma, mean, cddf, c2;
//		Setting blend up.
        int samplesCount = 511;

        // An edge focus (0 or 1) needs one monotone curve of 256 samples spaced 1/255 apart. An
        // inner focus needs a rising and a falling half: 255 samples up to the peak at index 255,
        // which is (xScale, yScale), then 255 down, 511 in total.
        if (xScale == 0 || xScale == 1) {
            samplesCount = 256;
        }

        // The arrays are reallocated only when the sample count changes; otherwise the current
        // ones are overwritten in place.
        if (getBlend().getValues().length != samplesCount) {
            baseValues = new float[samplesCount];

            if (baseValues == null) {
                throw new OutOfMemoryException();
            }

            positions = new float[samplesCount];

            if (positions == null) {
                throw new OutOfMemoryException();
            }

            if (getBlend().getValues().length != 0) {
                getBlend().forceBaseValues(null);
                getBlend().forceValues(null);
            }

            getBlend().forceBaseValues(baseValues);
            getBlend().forceValues(positions);
        }
//		Disabling colorBlend so that the computed blend is used.
        if (this.colorBlend.getPoints().length != 0) {
            colorBlend.setPoints(null);
            colorBlend.setValues(null);
            colorBlendActive = false;
        }
        // Each curve is a normal CDF shifted by cddf and scaled by yScale / c2. This makes the
        // factor exactly yScale at the focus position and 0 at the far end of that segment.
        if (xScale == 0) {
            sigma = 1f / 2f;
            mean = 0.5f;
            float dx = 1f / 255f;

            cddf = 0.5f * (1 - approxErfInv(1, sigma, mean));

            c2 = 0.5f * (1 - approxErfInv(xScale, sigma, mean)) - cddf;

            getBlend().getValues()[0] = xScale;
            getBlend().getBaseValues()[0] = yScale;

            float x = dx;
            for (int i = 1; i < samplesCount - 1; i++, x += dx) {
                getBlend().getValues()[i] = x;
                getBlend().getBaseValues()[i] = (yScale / c2) * (0.5f * (1 - approxErfInv(x, sigma, mean)) - cddf);
            }

            getBlend().getValues()[samplesCount - 1] = 1;
            getBlend().getBaseValues()[samplesCount - 1] = 0;
        } else if (xScale == 1) {
            sigma = 1f / 2f;
            mean = 0.5f;
            float dx = 1f / 255f;

            cddf = 0.5f * (1 + approxErfInv(0, sigma, mean));

            c2 = 0.5f * (1 + approxErfInv(xScale, sigma, mean)) - cddf;

            getBlend().getValues()[0] = 0;
            getBlend().getBaseValues()[0] = 0;

            float x = dx;
            for (int i = 1; i < samplesCount - 1; i++, x += dx) {
                getBlend().getValues()[i] = x;
                getBlend().getBaseValues()[i] = (yScale / c2) * (0.5f * (1 + approxErfInv(x, sigma, mean)) - cddf);
            }

            getBlend().getValues()[samplesCount - 1] = xScale;
            getBlend().getBaseValues()[samplesCount - 1] = yScale;
        } else {
            float dx;
            // sigma is a quarter of the segment length and mean is its middle, so each half spans
            // plus and minus two sigma. Example: xScale 0.4 gives sigma 0.1, mean 0.2, and a step
            // of 0.4/255.
            sigma = xScale / 4;
            mean = xScale / 2;
            dx = (xScale / 255);

            getBlend().getValues()[0] = 0;
            getBlend().getBaseValues()[0] = 0;

            cddf = 0.5f * (1 + approxErfInv(0, sigma, mean));

            c2 = 0.5f * (1 + approxErfInv(xScale, sigma, mean)) - cddf;

            int i = 1;
            float x;
            for (x = dx; i < samplesCount / 2; i++, x += dx) {
                getBlend().getValues()[i] = x;
                getBlend().getBaseValues()[i] = (yScale / c2) * (0.5f * (1 + approxErfInv(x, sigma, mean)) - cddf);
            }

            getBlend().getValues()[i] = xScale;
            getBlend().getBaseValues()[i] = yScale;

            // The falling half covers [xScale, 1] with its own sigma and mean and reverses the
            // CDF, so the factor drops from yScale back to 0 at position 1.
            sigma = (1 - xScale) / 4f;
            mean = (1 + xScale) / 2;
            dx = (1 - xScale) / 255f;
            cddf = 0.5f * (1 - approxErfInv(1, sigma, mean));

            c2 = 0.5f * (1 - approxErfInv(xScale, sigma, mean)) - cddf;

            for (++i, x = (xScale + dx); i < samplesCount - 1; i++, x += dx) {
                getBlend().getValues()[i] = x;
                getBlend().getBaseValues()[i] = (yScale / c2) * (0.5f * (1 - approxErfInv(x, sigma, mean)) - cddf);
            }

            getBlend().getValues()[samplesCount - 1] = 1;
            getBlend().getBaseValues()[samplesCount - 1] = 0;
        }

        return true;
    }

    /**
     * Sets the transformation of this LinearGradientPaint (the brush's TransformMatrix).
     */
    public void applyTransform(Matrix matrix) {
        setTransform3(matrix);
    }
}
