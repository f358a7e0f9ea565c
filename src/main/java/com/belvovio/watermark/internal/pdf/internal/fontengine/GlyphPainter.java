/*
 * Walks the outline a font program gives for a glyph segment by segment. It keeps the start of the
 * current subpath and the current point, because a quadratic segment is raised to a cubic from the
 * current point and a close moves that point back to the start. Each point is mapped by the matrix
 * and written rounded to four decimals, without trailing zeros.
 */
package com.belvovio.watermark.internal.pdf.internal.fontengine;

import com.belvovio.watermark.internal.pdf.Matrix;
import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;
import com.belvovio.watermark.internal.pdf.internal.p115.ContentWriter;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.math.BigDecimal;

/**
 * Writes the outline of a glyph as a path of a content stream (ISO 32000-1, 8.5.2: m, l, c, h),
 * mapped from glyph space (one unit an em) by the matrix given. The caller paints the path.
 */
public final class GlyphPainter {
    private final ContentWriter writer;

    public GlyphPainter(ContentWriter writer) {
        this.writer = writer;
    }

    /** Writes the outline of the glyph of the program; nothing for a glyph without one. */
    public void draw(FontProgram program, Glyph glyph, Matrix matrix) {
        Shape outline = program.getOutline(glyph);
        // A glyph the program has no outline for, such as a space, writes nothing at all.
        if (outline == null) {
            return;
        }
        // Six slots, since a cubic segment fills three coordinate pairs; moves and lines use only
        // the first pair.
        double[] point = new double[6];
        PathIterator path = outline.getPathIterator(null);
        double startX = 0;
        double startY = 0;
        double lastX = 0;
        double lastY = 0;
        while (!path.isDone()) {
            int kind = path.currentSegment(point);
            switch (kind) {
                case PathIterator.SEG_MOVETO:
                    writePoint(matrix, point[0], point[1]);
                    writer.write("m ");
                    startX = lastX = point[0];
                    startY = lastY = point[1];
                    break;
                case PathIterator.SEG_LINETO:
                    writePoint(matrix, point[0], point[1]);
                    writer.write("l ");
                    lastX = point[0];
                    lastY = point[1];
                    break;
                case PathIterator.SEG_QUADTO:
                    // a quadratic segment as the cubic of the same curve
                    writePoint(matrix, lastX + 2.0 / 3.0 * (point[0] - lastX), lastY + 2.0 / 3.0 * (point[1] - lastY));
                    // Traced from current point (0,0) with control (3,3) and end (6,0): the first
                    // control is (2,2), the second (4,2), and the end is (6,0).
                    writePoint(matrix, point[2] + 2.0 / 3.0 * (point[0] - point[2]), point[3] + 2.0 / 3.0 * (point[1] - point[3]));
                    writePoint(matrix, point[2], point[3]);
                    writer.write("c ");
                    lastX = point[2];
                    lastY = point[3];
                    break;
                case PathIterator.SEG_CUBICTO:
                    writePoint(matrix, point[0], point[1]);
                    writePoint(matrix, point[2], point[3]);
                    writePoint(matrix, point[4], point[5]);
                    writer.write("c ");
                    lastX = point[4];
                    lastY = point[5];
                    break;
                // SEG_CLOSE is the only kind left. After h the current point is the subpath's
                // start, which a following quadratic segment must build on.
                default:
                    writer.write("h ");
                    lastX = startX;
                    lastY = startY;
                    break;
            }
            path.next();
        }
    }

    private void writePoint(Matrix matrix, double x, double y) {
        double[] tx = new double[1];
        double[] ty = new double[1];
        // The mapped coordinates come back through the one-element arrays.
        matrix.transform(x, y, tx, ty);
        writer.write(format(tx[0]) + " " + format(ty[0]) + " ");
    }

    private static String format(double value) {
        // Rounds to four decimals, so 12.345678 becomes 12.3457 and 2.50 becomes 2.5.
        BigDecimal number = BigDecimal.valueOf(Math.round(value * 10000.0) / 10000.0).stripTrailingZeros();
        // Stripping zeros turns 100.0 into 1E+2 with a negative scale; setScale(0) brings back
        // 100, so no exponent is written.
        return number.scale() < 0 ? number.setScale(0).toPlainString() : number.toPlainString();
    }
}
