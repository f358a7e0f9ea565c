package com.belvovio.watermark.internal.vendor.lib.cells.render.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

import java.awt.BasicStroke;

/**
 * The pen and transform lines are drawn with: the line width, the transform (null for none),
 * the line join (mode) and line cap (style) as java.awt.BasicStroke constants, and the dash style
 * (options: 0 solid, 1 dash, 2 dot, 3 dash-dot, 4 dash-dot-dot, as .NET DashStyle).
 */
public class GraphicsState {
    private float lineWidth = 1f;
    private Matrix matrix;
    private int mode = BasicStroke.JOIN_MITER;
    private int style = BasicStroke.CAP_BUTT;
    private int options;

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float value) {
        lineWidth = value;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix value) {
        matrix = value;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int value) {
        mode = value;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int value) {
        style = value;
    }

    public int getOptions() {
        return options;
    }

    public void setOptions(int value) {
        options = value;
    }

    /**
     * The stroke of this pen: its width, join and cap, and its dashes in line widths.
     */
    public BasicStroke toStroke() {
        float[] dash;
        switch (options) {
            case 1:
                dash = new float[]{3f, 1f};
                break;
            case 2:
                dash = new float[]{1f, 1f};
                break;
            case 3:
                dash = new float[]{3f, 1f, 1f, 1f};
                break;
            case 4:
                dash = new float[]{3f, 1f, 1f, 1f, 1f, 1f};
                break;
            default:
                dash = null;
                break;
        }
        if (dash != null) {
            for (int i = 0; i < dash.length; i++) {
                dash[i] *= Math.max(lineWidth, 1f);
            }
        }
        int cap = style == BasicStroke.CAP_ROUND || style == BasicStroke.CAP_SQUARE ? style : BasicStroke.CAP_BUTT;
        int join = mode == BasicStroke.JOIN_ROUND || mode == BasicStroke.JOIN_BEVEL ? mode : BasicStroke.JOIN_MITER;
        return new BasicStroke(lineWidth, cap, join, 10f, dash, 0f);
    }
}
