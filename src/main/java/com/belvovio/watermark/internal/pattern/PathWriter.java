/*
 * Translates path-handler callbacks into path construction operators on a content stream. The
 * firstSegment flag is the shared state: beginPath sets it, and the first point written by a
 * subpath or curve becomes an "m" move. Every later point becomes an "l" line. Curves then add
 * three points with "c", and endPath writes "h" only when something was written and the batch is
 * closed, so beginPath must precede the segment calls.
 */
package com.belvovio.watermark.internal.pattern;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.core.export.system.internal.paths.CurveOperation;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.OperationBatch;
import com.belvovio.watermark.internal.core.export.system.internal.paths.PathHandler;
import com.belvovio.watermark.internal.core.export.system.internal.paths.Subpath;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfContentStream;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfStreamWriter;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Generates PDF path operations.
 */
public class PathWriter extends PathHandler {
    private final PdfContentStream writer;
    private boolean firstSegment;

    public PathWriter(PdfContentStream writer) {
        this.writer = writer;
    }

    @Override
    public void beginPath(OperationBatch batch) {
        this.firstSegment = true;
    }

    @Override
    public void endPath(OperationBatch batch) {
        // Close the path once segments were written.
        if (!this.firstSegment && batch.isClosed()) {
            writer.writeOperatorLine("h");
        }
    }

    @Override
    public void writeSubpath(Subpath subpath) {
        // An empty subpath writes nothing and leaves firstSegment unchanged.
        if (subpath.getPoints().size() <= 0) {
            return;
        }

        for (int i = 0; i < subpath.getPoints().size(); i++) {
            // On a fresh path, index 0 produces the move and indices 1 onward produce lines; on a
            // path already started, every point, including index 0, becomes a line.
            if (this.firstSegment) {
                this.moveTo(((FloatPoint) subpath.getPoints().get_Item(0)).copy());
                this.firstSegment = false;
            } else {
                this.lineTo(((FloatPoint) subpath.getPoints().get_Item(i)).copy());
            }
        }
    }

    @Override
    public void writeCurve(CurveOperation curve) {
        // Line segment.
        if (this.firstSegment) {
            this.moveTo(curve.getSegment().getCurrentPoint().copy());
            this.firstSegment = false;
        } else {
            this.lineTo(curve.getSegment().getCurrentPoint().copy());
        }

        // Filled in the order control point 1, control point 2, end point, which is the operand
        // order of the c operator.
        FloatPoint[] points = (FloatPoint[]) ArrayUtil.unwrapArray(ArrayUtil.createInstance(TypeUtils.typeOf(FloatPoint.class), 3));
        curve.getSegment().getControlPoint1().copyTo(points[0]);
        curve.getSegment().getControlPoint2().copyTo(points[1]);
        curve.getSegment().getEndPoint().copyTo(points[2]);
        this.writeCurveSegments(points);
    }

    private void moveTo(FloatPoint location) {
        writer.writePoint(location.copy());
        writer.write(" m ");
    }

    private void lineTo(FloatPoint location) {
        // The value from compareFloat both divides the coordinates and sets how many times the "l"
        // line is written in total: once here, then repeat minus 1 more times below.
        int repeat = PdfStreamWriter.compareFloat(location.getX(), location.getY());

        String x = PdfStreamWriter.floatToString(location.getX() / repeat);
        String y = PdfStreamWriter.floatToString(location.getY() / repeat);

        writer.writeOperatorLine(x);
        writer.writeOperatorLine(y);
        writer.write("l ");

        // Limits the number of repeated segments.
        while (repeat > 32767.0F) {
            repeat = TypeUtils.roundUpToDigits(repeat / 32767.0F, 13) + 1;
        }

        for (int i = 1; i < repeat; i++) {
            writer.writeOperatorLine(x);
            writer.writeOperatorLine(y);
            writer.write("l ");
        }
    }

    private void writeCurveSegments(FloatPoint[] points) {
        for (int i = 0; i < points.length; i++) {
            writer.writePoint(points[i].copy());
            // Points are separated by single spaces, and the c operator follows the last one.
            if (i < points.length - 1) {
                writer.write(" ");
            }
        }

        writer.write(" c ");
    }
}
