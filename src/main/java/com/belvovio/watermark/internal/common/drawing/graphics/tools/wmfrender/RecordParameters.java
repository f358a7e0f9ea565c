package com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Size;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RenderContext;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Reads the parameters of a WMF record kept as bytes (MS-WMF: 16-bit little-endian words,
 * coordinates given in reverse order) and plays the shapes they make.
 */
final class RecordParameters {
    private RecordParameters() {
    }

    /** The number of 16-bit words among the parameters. */
    static int words(Pen record) {
        return record.getParameters() == null ? 0 : record.getParameters().length / 2;
    }

    /** The signed 16-bit word at the index of the parameters; 0 past their end. */
    static int p(Pen record, int index) {
        byte[] data = record.getParameters();
        if (data == null || index < 0 || 2 * index + 1 >= data.length) {
            return 0;
        }
        return (short) ((data[2 * index] & 0xFF) | (data[2 * index + 1] << 8));
    }

    /** The rectangle of Bottom, Right, Top, Left (the clipping records). */
    static Rectangle2D.Float rectangle(Pen record) {
        int left = p(record, 3), top = p(record, 2), right = p(record, 1), bottom = p(record, 0);
        return new Rectangle2D.Float(Math.min(left, right), Math.min(top, bottom), Math.abs(right - left), Math.abs(bottom - top));
    }

    /** The extent scaled by xNum / xDenom and yNum / yDenom (yDenom, yNum, xDenom, xNum); (1, 1) when none is set. */
    static Size scale(Size extent, Pen record) {
        int width = extent == null ? 1 : extent.getWidth();
        int height = extent == null ? 1 : extent.getHeight();
        int yDenom = p(record, 0), yNum = p(record, 1), xDenom = p(record, 2), xNum = p(record, 3);
        if (xDenom == 0 || yDenom == 0) {
            return extent;
        }
        return new Size(width * xNum / xDenom, height * yNum / yDenom);
    }

    /** Measures the shape's bounds, or draws it on the context's device. */
    static void draw(Shape shape, boolean closed, boolean measure, RenderContext context) {
        if (measure) {
            Rectangle2D bounds = shape.getBounds2D();
            context.addBounds(new Rectangle2((int) Math.floor(bounds.getX()), (int) Math.floor(bounds.getY()),
                    (int) Math.ceil(bounds.getWidth()), (int) Math.ceil(bounds.getHeight())));
        } else {
            context.getDevice().drawShape(shape, closed);
        }
    }
}
