package com.belvovio.watermark.internal.c.a.pd.internal.drawing2d;

import com.belvovio.watermark.internal.c.a.pd.internal.drawing.RenderCommand;
import java.awt.Color;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.Paint;

/**
 * A linear gradient (an axial shading, ISO 32000-1 8.7.4.5.3) from one point to another through
 * colours (32-bit ARGB) at increasing positions from 0 to 1, padded past both ends.
 */
public class GradientCommand extends RenderCommand {
    private float x0;
    private float y0;
    private float x1;
    private float y1;
    private final int[] colors;
    private final float[] positions;

    public GradientCommand(float x0, float y0, float x1, float y1, int[] colors, float[] positions) {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
        this.colors = colors.clone();
        this.positions = positions.clone();
    }

    /** Moves the gradient by the offsets. */
    public void translate(float dx, float dy) {
        this.x0 += dx;
        this.y0 += dy;
        this.x1 += dx;
        this.y1 += dy;
    }

    @Override
    public Paint getPaint() {
        if (this.colors.length == 1 || (this.x0 == this.x1 && this.y0 == this.y1)) {
            return new Color(this.colors[this.colors.length - 1], true);
        }
        Color[] awt = new Color[this.colors.length];
        for (int i = 0; i < awt.length; i++) {
            awt[i] = new Color(this.colors[i], true);
        }
        return new LinearGradientPaint(this.x0, this.y0, this.x1, this.y1, this.positions, awt,
                MultipleGradientPaint.CycleMethod.NO_CYCLE);
    }
}
