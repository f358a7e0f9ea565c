package com.belvovio.watermark.internal.c.a.i.t.fonts;

/**
 * A point of a TrueType glyph outline (OpenType glyf): its step from the point before (dx, dy), its
 * position, whether it is on the curve, and whether it starts or ends a contour.
 */
class AttachmentList {
    private final int dx;
    private final int dy;
    private final int x;
    private final int y;
    private final boolean onCurve;
    private final boolean endOfContour;
    private boolean contourStart;

    AttachmentList(int dx, int dy, int x, int y, boolean onCurve, boolean endOfContour) {
        this.dx = dx;
        this.dy = dy;
        this.x = x;
        this.y = y;
        this.onCurve = onCurve;
        this.endOfContour = endOfContour;
    }

    public int getDx() {
        return dx;
    }

    public int getDy() {
        return dy;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isOnCurve() {
        return onCurve;
    }

    public boolean isEndOfContour() {
        return endOfContour;
    }

    public boolean isContourStart() {
        return contourStart;
    }

    public void setContourStart(boolean value) {
        contourStart = value;
    }
}
