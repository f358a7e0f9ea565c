package com.belvovio.watermark.internal.c.a.s.internal.graphics;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

/**
 * A linear gradient paint: two colours across its bounds at an angle in degrees, placed through a
 * matrix.
 */
public class LinearBrush extends Paint2 {

    private FloatRectangle bounds;
    private Color2 startColor;
    private Color2 endColor;
    private double angle;
    private Matrix matrix;

    public LinearBrush(FloatRectangle bounds, Color2 startColor, Color2 endColor, double angle) {
        this.bounds = bounds;
        this.startColor = startColor;
        this.endColor = endColor;
        this.angle = angle;
    }

    @Override
    public int getType() {
        return PaintType.LINEAR;
    }

    public final FloatRectangle getBounds() {
        return bounds;
    }

    public final void setBounds(FloatRectangle value) {
        bounds = value;
    }

    public final Color2 getStartColor() {
        return startColor;
    }

    public final Color2 getEndColor() {
        return endColor;
    }

    public final double getAngle() {
        return angle;
    }

    public final void setAngle(double value) {
        angle = value;
    }

    public final Matrix getMatrix() {
        return matrix;
    }

    public final void setMatrix(Matrix value) {
        matrix = value;
    }

    /**
     * The start of the gradient line: of the corners of the bounds, the first one the ramp
     * reaches going at the angle (the top-left one at angle 0); empty without bounds.
     */
    public final FloatPoint getStartPoint() {
        if (bounds == null) {
            return new FloatPoint();
        }
        float[] range = rampRange();
        double radians = Math.toRadians(angle);
        return new FloatPoint((float) (range[0] * Math.cos(radians) - range[2] * Math.sin(radians)),
                (float) (range[0] * Math.sin(radians) + range[2] * Math.cos(radians)));
    }

    /**
     * The end of the gradient line: the start moved along the angle to the last corner the ramp
     * reaches (the top-right one at angle 0); empty without bounds.
     */
    public final FloatPoint getEndPoint() {
        if (bounds == null) {
            return new FloatPoint();
        }
        float[] range = rampRange();
        double radians = Math.toRadians(angle);
        return new FloatPoint((float) (range[1] * Math.cos(radians) - range[2] * Math.sin(radians)),
                (float) (range[1] * Math.sin(radians) + range[2] * Math.cos(radians)));
    }

    /**
     * The corners of the bounds along the angle's direction: the first and last position, and the
     * position across the ramp of the corner it starts at.
     */
    private float[] rampRange() {
        double radians = Math.toRadians(angle);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        float[] xs = { bounds.getLeft(), bounds.getRight(), bounds.getRight(), bounds.getLeft() };
        float[] ys = { bounds.getTop(), bounds.getTop(), bounds.getBottom(), bounds.getBottom() };
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        double across = 0;
        for (int i = 0; i < 4; i++) {
            double along = xs[i] * cos + ys[i] * sin;
            if (along < min - 1e-9) {
                min = along;
                across = -xs[i] * sin + ys[i] * cos;
            }
            max = Math.max(max, along);
        }
        return new float[] { (float) min, (float) max, (float) across };
    }

    /**
     * How the ramp goes on past its ends, as a GDI+ wrap mode: a linear paint repeats it (Tile,
     * 0), as the gradient brush made from it does.
     */
    public final int getSpreadMethod() {
        return 0;
    }

    /**
     * The colours of the ramp between its ends: none, a linear paint goes from its start colour to
     * its end colour.
     */
    public final java.util.List<GradientStop> getGradientStops() {
        return null;
    }
}
