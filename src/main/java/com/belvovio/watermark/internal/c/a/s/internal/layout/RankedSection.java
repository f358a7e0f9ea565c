/*
 * A ScalarNode record bundling a bit count, a length and a stride, a PointF held in place, a rank
 * array with its rank count, a Source and a PathSegment target. The matrix field is created once
 * and never reassigned. copyMatrixTo hands that same instance to the argument's copyTo, and
 * getMatrix and getCenterPoint both return it directly rather than a copy.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointF;

public class RankedSection extends ScalarNode {
    private int bitCount;
    private int length;
    private int stride;
    /**
     * Created eagerly, so getMatrix never returns null.
     */
    private PointF matrix = new PointF();
    private int rank;
    private int[] ranks;
    private Source source;
    private PathSegment target;

    public final int getBitCount() {
        return this.bitCount;
    }

    public final void setBitCount(int value) {
        this.bitCount = value;
    }

    public final int getLength() {
        return this.length;
    }

    public final void setLength(int value) {
        this.length = value;
    }

    public final int getStride() {
        return this.stride;
    }

    public final void setStride(int value) {
        this.stride = value;
    }

    public final PointF getMatrix() {
        return this.matrix;
    }

    // Copies the given value into the held instance instead of replacing it.
    public final void copyMatrixTo(PointF target) {
        target.copyTo(this.matrix);
    }

    public final int getRank() {
        return this.rank;
    }

    public final void setRank(int value) {
        this.rank = value;
    }

    public final int[] getRanks() {
        return this.ranks;
    }

    public final void setRanks(int[] value) {
        this.ranks = value;
        // rank follows the array size, so null throws NullPointerException; a later setRank can
        // make the two disagree.
        this.rank = value.length;
    }

    public final Source getSource() {
        return this.source;
    }

    public final void setSource(Source value) {
        this.source = value;
    }

    public final PathSegment getTarget() {
        return this.target;
    }

    public final void setTarget(PathSegment value) {
        this.target = value;
    }

    /** CenterPointF of MS-EMFPLUS 2.2.2.29 EmfPlusPathGradientBrushData. */
    public final PointF getCenterPoint() {
        // Same object as getMatrix, not a copy.
        return getMatrix();
    }
}
