/*
 * Holds a drawing record that sets the world transform, with a bounding rectangle and two points
 * carrying the transform data; when created new it passes 46 to the superclass constructor. Each
 * member is allocated once, so the getters never return null. The copy methods fill the existing
 * objects rather than swapping them.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

public final class SetWorldTransformExRecord extends DrawingRecord {
    private Rectangle2 bounds = new Rectangle2();
    private Point2 xformFirst = new Point2();
    private Point2 xformSecond = new Point2();

    public SetWorldTransformExRecord(EmfRecord source) {
        super(source);
    }

    public SetWorldTransformExRecord() {
        super(46);
    }

    public Rectangle2 getBounds() {
        return bounds;
    }

    public void copyBounds(Rectangle2 rect) {
        rect.copyTo(bounds);
    }

    public Point2 getXformFirst() {
        return xformFirst;
    }

    public void copyXformFirst(Point2 rect) {
        rect.copyTo(xformFirst);
    }

    public Point2 getXformSecond() {
        return xformSecond;
    }

    /**
     * Copies into the existing xformSecond through the argument's copyTo, so a reference taken
     * earlier from getXformSecond sees the new values.
     */
    public void copyXformSecond(Point2 rect) {
        rect.copyTo(xformSecond);
    }
}
