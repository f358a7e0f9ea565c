/*
 * Mutable float rectangle held as left x, top y, width and height, with right and bottom derived
 * as x plus width and y plus height. Equality is exact float comparison of the four fields, and
 * copy, clone and Clone each return a new instance filled by copyTo.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.StringHelper;

public class RectangleF extends ChartComponent {

    private static final RectangleF empty = new RectangleF();
    private float height;
    private float width;
    private float x;
    private float y;

    /** The rectangle as four numbers: x, y, width, height. */
    public float[] getElements() {
        return new float[] { x, y, width, height };
    }

    public RectangleF() {
    }

    public RectangleF(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getRight() {
        // For x 2 and width 5 this gives 7; a negative width puts the right edge to the left of x.
        return ((this.getX()) + (this.getWidth()));
    }

    public float getBottom() {
        return ((this.getY()) + (this.getHeight()));
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RectangleF)) {
            return false;
        }
        // Copying the other rectangle does not change the result, since only its fields are read;
        // because == is used, NaN in any field makes equals false, even against the same object.
        RectangleF otherRectangleF = ((RectangleF) (obj)).copy();
        return (otherRectangleF.getX() == this.getX()) && (otherRectangleF.getY() == this.getY()) && (otherRectangleF.getWidth() == this.getWidth()) && (otherRectangleF.getHeight() == this.getHeight());
    }

    @Override
    public int hashCode() {
        // Truncates each field to a whole number, shifts y, width and height left by 13, 26 and 7
        // within 32 bits while ORing their high bits back in, then XORs all four. For 1, 2, 3, 4
        // this is 1 ^ 16384 ^ 201326592 ^ 512 = 201343489. Fractions are dropped, so rectangles
        // that differ only below 1 hash alike, which stays consistent with equals.
        return (int) (long) (((long) (this.getX())) ^ ((long) ((((long) (this.getY())) << 13) & 0xFFFFFFFFL | (((long) (this.getY())) >> 19))) ^ ((((long) (this.getWidth())) << 26) & 0xFFFFFFFFL | (((long) (this.getWidth())) >> 6)) ^ ((((long) (this.getHeight())) << 7) & 0xFFFFFFFFL | (((long) (this.getHeight())) >> 25)));
    }

    @Override
    public String toString() {
        // The numbers are formatted with the current culture, so the text can differ between
        // locales.
        return StringHelper.formatCulture(CultureInfo.getCurrent(), "{{X={0}, Y={1}, Width={2}, Height={3}}}", Float.valueOf(this.x), Float.valueOf(this.y), Float.valueOf(this.width), Float.valueOf(this.height));
    }

    public void copyTo(RectangleF RectangleF) {
        RectangleF.height = this.height;
        RectangleF.width = this.width;
        RectangleF.x = this.x;
        RectangleF.y = this.y;
    }

    public RectangleF copy() {
        RectangleF RectangleF = new RectangleF();
        this.copyTo(RectangleF);
        return RectangleF;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }


}
