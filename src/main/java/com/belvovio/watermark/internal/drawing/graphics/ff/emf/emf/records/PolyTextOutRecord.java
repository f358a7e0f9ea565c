/*
 * Holds a drawing record's bounding rectangle, filled in place by copyBounds, together with an
 * array of points kept by reference and a byte array of types.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

public final class PolyTextOutRecord extends DrawingRecord {
    private Rectangle2 bounds = new Rectangle2();
    private Point2[] items;
    private byte[] abTypes;

    public PolyTextOutRecord(EmfRecord source) {
        super(source);
    }

    public void copyBounds(Rectangle2 rect) {
        rect.copyTo(bounds);
    }

    public Point2[] getItems() {
        return items;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through getItems.
     */
    public void setItems(Point2[] value) {
        items = value;
    }

    public byte[] getAbTypes() {
        return abTypes;
    }
}
