package com.belvovio.watermark.internal.drawing.graphics.brush;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.DisposableObject;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.imaging.drawing.graphics.support.TypeMarker;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.imaging.drawing.graphics.system.draw.Colors;
import com.belvovio.watermark.internal.imaging.drawing.graphics.system.draw.FloatPoint;
import com.belvovio.watermark.internal.imaging.drawing.graphics.system.paint.GradientPaint;

@TypeMarker
public abstract class GradientBrushBase extends DisposableObject
{
    /**
     * Must be allocated here, because normalizeBounds copies into this instance rather than
     * replacing it.
     */
    private RectangleF bounds = new RectangleF();
    private float angle;
    private boolean angleScalable;
    private boolean gammaCorrection;

    protected GradientBrushBase()
    {
        // The default is a 45 degree gradient over the unit rectangle.
        angle = 45.0f;
        bounds = new RectangleF(0.0f, 0.0f, 1.0f, 1.0f);
        setTransform(createMatrix(bounds.copy()));
    }

    protected GradientBrushBase(PointF point1, PointF point2)
    {
        // Identical points are rejected before building bounds, since they give no direction.
        if (point1.getX() == point2.getX() && point1.getY() == point2.getY())
            throw new ArgumentException("point1 and point2 should be different.");

        // Points on one horizontal or vertical line give a zero height or width, which becomes 1.
        normalizeBounds(RectangleF.fromPoints(point1, point2));
        // Must follow normalizeBounds, because the angle is read from the stored bounds.
        angle = computeAngle(bounds, point1);
        setTransform(createMatrix(bounds));
    }

    protected GradientBrushBase(RectangleF rect, float angle, boolean isAngleScalable)
    {
        normalizeBounds(rect);
        this.angle = angle;
        angleScalable = isAngleScalable;
        setTransform(createMatrix(bounds));
    }

    public RectangleF getBounds()
    {
        // Returns the internal instance. Changing it does not rebuild the transform made at
        // construction.
        return bounds;
    }

    public float getAngle()
    {
        return angle;
    }

    public boolean isAngleScalable()
    {
        return angleScalable;
    }

    public boolean getGammaCorrection()
    {
        return gammaCorrection;
    }

    /**
     * Create linear-gradient transform; start point is bottom left, end
     * point is top right.
     */
    private static Matrix createMatrix(RectangleF rect)
    {
        //create affine transform for linear gradient
        float x0 = rect.getLeft();
        // The start is the bottom-left corner and the end is the top-right corner. For the unit
        // rectangle these are (0,1) and (1,0).
        float x1 = rect.getLeft() + rect.getWidth();
        float y0 = rect.getTop();
        float y1 = rect.getTop() + rect.getHeight();

        FloatPoint pSrc = new FloatPoint(x0, y1);
        FloatPoint pDst = new FloatPoint(x1, y0);
        // Both colors are the same, because only the transform of this paint is used.
        GradientPaint tp = new GradientPaint(pSrc.toPoint(), pDst.toPoint(), Colors.getInstance().getColor(), Colors.getInstance().getColor());

        float[] m = tp.createTransform().getMatrix();
        return new Matrix(m[0], m[1], m[2], m[3], m[4], m[5]);
    }

    private static float computeAngle(RectangleF rect, PointF endPoint)
    {
        // Uses exact comparisons. Any x other than the left edge counts as right, and any y other
        // than the top counts as bottom.
        float result;
        // Get the angle between one of the four corner points and point1

        if (endPoint.getX() == rect.getLeft())
        {
            // 45 degree if endpoint is top left corner
            if (endPoint.getY() == rect.getTop())
            {
                result = 45.0f;
            }
            // 315 degree if endpoint is bottom left
            else
            {
                result = 315.0f;
            }
        }
        else
        {
            // 135 degrees if end point is top right
            if (endPoint.getY() == rect.getTop())
            {
                result = 135.0f;
            }
            else
            {
                // 225 degrees if endpoint is bottom right
                result = 225.0f;
            }
        }
        return result;
    }

    /**
     * Normalize rectangle to avoid empty width/height and copy it into the bounds.
     */
    private void normalizeBounds(RectangleF rect)
    {
        // Changes the argument itself, so a caller's zero-width rectangle comes back with width 1.
        if (rect.getWidth() == 0f)
        {
            rect.setWidth(1f);
        }
        if (rect.getHeight() == 0f)
        {
            rect.setHeight(1f);
        }
        rect.copyTo(bounds);
    }
    private Matrix transform;

    /** The gradient transform; the constructors set the one of the bounds and angle. */
    public Matrix getTransform()
    {
        return transform;
    }

    public void setTransform(Matrix value)
    {
        transform = value;
    }
}
