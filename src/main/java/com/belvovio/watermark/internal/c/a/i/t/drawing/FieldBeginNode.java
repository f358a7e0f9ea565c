/*
 * Immutable integer point. It converts to PointF, and through the static toPoint overloads to
 * Color3, built from its x and y.
 */
package com.belvovio.watermark.internal.c.a.i.t.drawing;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointD;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;

/** A point of logical units (MS-EMF PointL). */
public class FieldBeginNode {
    private final int x;
    private final int y;

    public FieldBeginNode(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public PointF toPointF() {
        return new PointF(x, y);
    }

    /**
     * Unequal when either coordinate differs. Both arguments are dereferenced, so a null one
     * throws NullPointerException.
     */
    public static boolean notEquals(FieldBeginNode a, FieldBeginNode b) {
        return a.x != b.x || a.y != b.y;
    }

    public static Color3 toPoint(FieldBeginNode point) {
        return new Color3(point.x, point.y);
    }

    /**
     * Takes the coordinates through PointD's getters and hands them to Color3 as they are.
     */
    public static Color3 toPoint(PointD point) {
        return new Color3(point.getX(), point.getY());
    }
}
