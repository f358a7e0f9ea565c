package com.belvovio.watermark.internal.pdf;

/**
 * A rectangle of a PDF page in default user space units (ISO 32000-1, 7.9.5): the coordinates of
 * its lower-left and upper-right corners, as doubles.
 */
public final class Rectangle2 {
    private double llx;
    private double lly;
    private double urx;
    private double ury;

    /**
     * The rectangle with all four coordinates 0.
     */
    public static Rectangle2 empty() {
        return new Rectangle2(0, 0, 0, 0);
    }

    public Rectangle2(double llx, double lly, double urx, double ury) {
        this.llx = llx;
        this.lly = lly;
        this.urx = urx;
        this.ury = ury;
    }

    /** A new rectangle with the same corners. */
    @Override
    public Rectangle2 clone() {
        return new Rectangle2(llx, lly, urx, ury);
    }

    /**
     * The smallest rectangle of whole units that holds this one: its lower left corner rounded
     * down, its upper right rounded up, as x, y, width and height.
     */
    public com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 toRectangle() {
        int x = (int) Math.floor(Math.min(getLLX(), getURX()));
        int y = (int) Math.floor(Math.min(getLLY(), getURY()));
        int right = (int) Math.ceil(Math.max(getLLX(), getURX()));
        int top = (int) Math.ceil(Math.max(getLLY(), getURY()));
        return new com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2(x, y, right - x, top - y);
    }

    public double getLLX() {
        return llx;
    }

    public double getLLY() {
        return lly;
    }

    public double getURX() {
        return urx;
    }

    public double getURY() {
        return ury;
    }

    /** True when the rectangle has neither width nor height: its corners are one point. */
    public boolean isPoint() {
        return getWidth() == 0 && getHeight() == 0;
    }

    public void setLLX(double value) {
        llx = value;
    }

    public void setLLY(double value) {
        lly = value;
    }

    public void setURX(double value) {
        urx = value;
    }

    public void setURY(double value) {
        ury = value;
    }

    /**
     * Whether the two rectangles share a point: neither lies wholly to one side of the other
     * (edges touching count).
     */
    public boolean intersects(Rectangle2 other) {
        return Math.min(llx, urx) <= Math.max(other.llx, other.urx)
                && Math.min(other.llx, other.urx) <= Math.max(llx, urx)
                && Math.min(lly, ury) <= Math.max(other.lly, other.ury)
                && Math.min(other.lly, other.ury) <= Math.max(lly, ury);
    }

    /**
     * Whether this rectangle shares a point with other turned by angle (radians, counterclockwise)
     * about other's lower left corner: no axis of either (the x and y axes, the turned edges)
     * separates the two (edges touching count).
     */
    public boolean intersects(Rectangle2 other, double angle) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double ox = other.llx;
        double oy = other.lly;
        double w = other.urx - other.llx;
        double h = other.ury - other.lly;
        double[][] turned = {
                {ox, oy},
                {ox + w * cos, oy + w * sin},
                {ox + w * cos - h * sin, oy + w * sin + h * cos},
                {ox - h * sin, oy + h * cos}};
        double[][] own = {
                {Math.min(llx, urx), Math.min(lly, ury)}, {Math.max(llx, urx), Math.min(lly, ury)},
                {Math.max(llx, urx), Math.max(lly, ury)}, {Math.min(llx, urx), Math.max(lly, ury)}};
        double[][] axes = {{1, 0}, {0, 1}, {cos, sin}, {-sin, cos}};
        for (double[] axis : axes) {
            double minA = Double.MAX_VALUE, maxA = -Double.MAX_VALUE;
            double minB = Double.MAX_VALUE, maxB = -Double.MAX_VALUE;
            for (int k = 0; k < 4; k++) {
                double a = own[k][0] * axis[0] + own[k][1] * axis[1];
                double b = turned[k][0] * axis[0] + turned[k][1] * axis[1];
                minA = Math.min(minA, a);
                maxA = Math.max(maxA, a);
                minB = Math.min(minB, b);
                maxB = Math.max(maxB, b);
            }
            if (maxA < minB || maxB < minA) {
                return false;
            }
        }
        return true;
    }

    public double getWidth() {
        return urx - llx;
    }

    public double getHeight() {
        return ury - lly;
    }

    @Override
    public String toString() {
        return llx + ", " + lly + ", " + urx + ", " + ury;
    }
}
