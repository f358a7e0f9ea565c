package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;
import com.belvovio.watermark.internal.lookup.Collections.BitArray;

/**
 * 2RD: two raw doubles, a 2D point (Open Design Specification for .dwg files, 2), handed on as a
 * point of whole numbers (rounded).
 */
public class PairReader extends BitReader {
    private final Point point;
    private final double x;
    private final double y;

    public PairReader(BitArray data, int position) {
        super(data, position);
        double x = readRawDouble();
        double y = readRawDouble();
        this.point = new Point((int) Math.round(x), (int) Math.round(y));
        this.x = x;
        this.y = y;
    }

    /** The first double as read. */
    public double getX() {
        return this.x;
    }

    /** The second double as read. */
    public double getY() {
        return this.y;
    }

    public Point getPoint() {
        return this.point;
    }
}
