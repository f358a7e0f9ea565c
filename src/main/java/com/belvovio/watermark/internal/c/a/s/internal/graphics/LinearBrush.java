package com.belvovio.watermark.internal.c.a.s.internal.graphics;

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
}
