package com.belvovio.watermark.internal.c.a.s.internal.segments;

import com.belvovio.watermark.internal.chart.layout.render.internal.path.PathVisitor;
import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * One recorded step of an outline: a move, a line, a close, a quadratic or a cubic curve, with the
 * points it goes through (control points first, the end point last). A close has no point.
 */
public final class Segment {
    public static final int MOVE = 0;
    public static final int LINE = 1;
    public static final int CLOSE = 2;
    public static final int QUAD = 3;
    public static final int CUBIC = 4;

    private final int type;
    private final float[] coords;

    private Segment(int type, float[] coords) {
        this.type = type;
        this.coords = coords;
    }

    public static Segment moveTo(float x, float y) {
        return new Segment(MOVE, new float[]{x, y});
    }

    public static Segment lineTo(float x, float y) {
        return new Segment(LINE, new float[]{x, y});
    }

    public static Segment quadTo(float x1, float y1, float x2, float y2) {
        return new Segment(QUAD, new float[]{x1, y1, x2, y2});
    }

    public static Segment curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        return new Segment(CUBIC, new float[]{x1, y1, x2, y2, x3, y3});
    }

    public static Segment close() {
        return new Segment(CLOSE, new float[0]);
    }

    public int getType() {
        return type;
    }

    /**
     * The points as x, y pairs; the array is the segment's own.
     */
    public float[] getCoords() {
        return coords;
    }

    public boolean hasPoint() {
        return coords.length > 0;
    }

    /**
     * Copies the first point of the segment into point; a close leaves it unchanged.
     */
    public void copyStartTo(FloatPoint point) {
        if (hasPoint()) {
            point.setX(coords[0]);
            point.setY(coords[1]);
        }
    }

    /**
     * Copies the end point of the segment into point; a close leaves it unchanged.
     */
    public void copyEndTo(FloatPoint point) {
        if (hasPoint()) {
            point.setX(coords[coords.length - 2]);
            point.setY(coords[coords.length - 1]);
        }
    }

    public void accept(PathVisitor visitor) {
        switch (type) {
            case MOVE:
                visitor.moveTo(coords[0], coords[1]);
                break;
            case LINE:
                visitor.lineTo(coords[0], coords[1]);
                break;
            case QUAD:
                visitor.quadTo(coords[0], coords[1], coords[2], coords[3]);
                break;
            case CUBIC:
                visitor.cubicTo(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
                break;
            default:
                visitor.closePath();
                break;
        }
    }
}
