/*
 * Turns a java.awt.Shape outline into OutlineSink calls. The Visitor walks the shape's path
 * segment by segment and passes each move, line and quadratic curve on. It keeps the current
 * point, because a cubic segment is split into two quadratics and that needs its start point. It
 * also closes any figure still open at the next move or at the end. getVisitor builds a new
 * Visitor on each call, and every Visitor reads the same outline.
 */
package com.belvovio.watermark.internal.core.api.system.internal.font;

import java.awt.Shape;
import java.awt.geom.PathIterator;

/** A glyph's outline, walked into a sink; cubic curves go as two quadratic halves each. */
public class Glyph {
    /** Walks the outline. */
    public final class Visitor {
        private Visitor() {
        }

        public void accept(OutlineSink sink) {
            // currentSegment fills only as many coordinates as the segment has: 2 for a move or
            // line, 4 for a quadratic, 6 for a cubic.
            double[] c = new double[6];
            // The start point of a cubic; it begins at the origin, so a cubic before any move
            // starts from (0, 0).
            double x = 0;
            double y = 0;
            boolean open = false;
            // A null transform gives coordinates in the outline's own units, and curves come
            // unflattened.
            for (PathIterator it = outline.getPathIterator(null); !it.isDone(); it.next()) {
                switch (it.currentSegment(c)) {
                    case PathIterator.SEG_MOVETO:
                        if (open) {
                            sink.closeFigure();
                        }
                        sink.moveTo(c[0], c[1]);
                        open = true;
                        x = c[0];
                        y = c[1];
                        break;
                    case PathIterator.SEG_LINETO:
                        sink.lineTo(c[0], c[1]);
                        x = c[0];
                        y = c[1];
                        break;
                    case PathIterator.SEG_QUADTO:
                        sink.quadTo(c[0], c[1], c[2], c[3]);
                        x = c[2];
                        y = c[3];
                        break;
                    case PathIterator.SEG_CUBICTO: {
                        // Split at t = 1/2; each half's quadratic control is where its end tangents meet, approximated by 3(c1 + c2)/4 - (p0 + p3)/4.
                        double mx = (x + 3 * c[0] + 3 * c[2] + c[4]) / 8;
                        double my = (y + 3 * c[1] + 3 * c[3] + c[5]) / 8;
                        double q1x = (x + c[0]) / 2;
                        double q1y = (y + c[1]) / 2;
                        double q12x = (c[0] + c[2]) / 2;
                        double q12y = (c[1] + c[3]) / 2;
                        double q2x = (c[2] + c[4]) / 2;
                        double q2y = (c[3] + c[5]) / 2;
                        double l2x = (q1x + q12x) / 2;
                        double l2y = (q1y + q12y) / 2;
                        double r2x = (q12x + q2x) / 2;
                        double r2y = (q12y + q2y) / 2;
                        // Example: p0 (0,0), c1 (0,1), c2 (1,1), p3 (1,0) gives m (0.5, 0.75), q1
                        // (0, 0.5) and l2 (0.25, 0.75), so this call is quadTo(0.0625, 0.75, 0.5,
                        // 0.75).
                        sink.quadTo(3 * (q1x + l2x) / 4 - (x + mx) / 4, 3 * (q1y + l2y) / 4 - (y + my) / 4, mx, my);
                        sink.quadTo(3 * (r2x + q2x) / 4 - (mx + c[4]) / 4, 3 * (r2y + q2y) / 4 - (my + c[5]) / 4, c[4], c[5]);
                        x = c[4];
                        y = c[5];
                        break;
                    }
                    default:
                        sink.closeFigure();
                        open = false;
                        break;
                }
            }
            // A path that ends without a close segment still has its last figure closed.
            if (open) {
                sink.closeFigure();
            }
        }
    }

    private final Shape outline;

    public Glyph(Shape outline) {
        this.outline = outline;
    }

    public Visitor getVisitor() {
        return new Visitor();
    }
}
