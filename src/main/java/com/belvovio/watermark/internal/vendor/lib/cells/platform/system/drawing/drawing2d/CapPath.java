/*
 * Keeps a path as parallel arrays of points and type bytes. It is built either as one closed
 * figure or as separate two-point lines, mapped through a Matrix, and turned into a Java 2D path.
 * The low three bits of a type give its kind, and the 0x80 bit closes the figure after that point.
 */
package com.belvovio.watermark.internal.vendor.lib.cells.platform.system.drawing.drawing2d;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.util.Arrays;

/**
 * A path of points and point types (.NET GraphicsPath path data: 0 start of a figure, 1 line,
 * 3 Bézier point; 0x80 closes the figure).
 */
public class CapPath {
    private static final byte START = 0;
    private static final byte LINE = 1;
    private static final byte BEZIER = 3;
    private static final byte CLOSE = (byte) 0x80;

    private PointF[] points = new PointF[0];
    private byte[] types = new byte[0];

    public CapPath() {
    }

    /**
     * Both arrays are kept as given, so transform later rewrites the caller's points array.
     */
    public CapPath(PointF[] points, byte[] types) {
        this.points = points;
        this.types = types;
    }

    public int getPointCount() {
        return points.length;
    }

    public PointF[] points() {
        return points;
    }

    public byte[] types() {
        return types;
    }

    /**
     * Makes the path one closed figure through the points.
     */
    public void setPoints(PointF[] points) {
        this.points = points;
        // Three points give types {0, 1, 0x81}: start, line, then a closing line. A single point
        // gets 0x80, a start that also closes.
        this.types = new byte[points.length];
        Arrays.fill(this.types, LINE);
        if (points.length > 0) {
            this.types[0] = START;
            this.types[points.length - 1] |= CLOSE;
        }
    }

    /**
     * Adds a line as a figure of its own.
     */
    public void addLine(PointF from, PointF to) {
        int count = points.length;
        // Each call grows both arrays by two and adds an open figure, so two calls give types {0,
        // 1, 0, 1}.
        points = Arrays.copyOf(points, count + 2);
        types = Arrays.copyOf(types, count + 2);
        points[count] = from;
        points[count + 1] = to;
        types[count] = START;
        types[count + 1] = LINE;
    }

    public void transform(Matrix matrix) {
        AffineTransform transform = matrix.getTransform();
        for (int i = 0; i < points.length; i++) {
            float[] point = {points[i].getX(), points[i].getY()};
            transform.transform(point, 0, point, 0, 1);
            points[i] = new PointF(point[0], point[1]);
        }
    }

    /**
     * The path as a Java 2D shape.
     */
    public Path2D.Float toShape() {
        Path2D.Float path = new Path2D.Float();
        for (int i = 0; i < points.length; i++) {
            // Masking drops the close bit, so 0x81 reads as a line. Index 0 is moved to whatever
            // its type, because Path2D needs a moveTo first.
            int type = types[i] & 0x7;
            if (type == START || i == 0) {
                path.moveTo(points[i].getX(), points[i].getY());
            } else if (type == BEZIER && i + 2 < points.length) {
                path.curveTo(points[i].getX(), points[i].getY(), points[i + 1].getX(), points[i + 1].getY(),
                        points[i + 2].getX(), points[i + 2].getY());
                // A Bézier uses this point and the next two as control, control and end point. The
                // close bit is then read from the end point, since i now indexes it.
                i += 2;
            } else {
                path.lineTo(points[i].getX(), points[i].getY());
            }
            if ((types[i] & CLOSE) != 0) {
                path.closePath();
            }
        }
        return path;
    }
}
