/*
 * Holds four int edges (left, top, right, bottom) with getters and setters. Two instances are
 * equal only when they have the same runtime class and the same edges, and the hash uses the same
 * four values, so equal instances hash alike.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bitmap;

import com.belvovio.watermark.internal.c.a.s.internal.common.CloneableBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * The EMF RECTL rectangle: four signed 32-bit edges, left, top, right and bottom, compared as a
 * value. The no-argument constructor gives all four edges at 0.
 */
public class Matrix extends CloneableBase {
    public Matrix() {
    }

    /**
     * The four edges in the order a RECTL stores them.
     */
    public Matrix(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    private int left;

    public final int getLeft() {
        return left;
    }

    public final void setLeft(int value) {
        left = value;
    }

    private int top;

    public final int getTop() {
        return top;
    }

    public final void setTop(int value) {
        top = value;
    }

    private int right;

    public final int getRight() {
        return right;
    }

    public final void setRight(int value) {
        right = value;
    }

    private int bottom;

    public final int getBottom() {
        return bottom;
    }

    public final void setBottom(int value) {
        bottom = value;
    }

    /**
     * Compares the edges only, with no null or class check, so callers must pass a non-null
     * instance, as equals does after its own checks.
     */
    protected final boolean equalsEdges(Matrix other) {
        return left == other.left && top == other.top && right == other.right && bottom == other.bottom;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        // Requires the exact class, so a subclass instance with the same edges is not equal to a
        // plain Matrix.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }
        return equalsEdges((Matrix) obj);
    }

    @Override
    public int hashCode() {
        // Folds the edges by multiplying by 397 and XOR-ing, wrapping silently on int overflow;
        // for edges 1, 2, 3, 4 it gives 397^2=399, then 399*397^3=158400, then
        // 158400*397^4=62884804.
        return ((left * 397 ^ top) * 397 ^ right) * 397 ^ bottom;
    }
}
