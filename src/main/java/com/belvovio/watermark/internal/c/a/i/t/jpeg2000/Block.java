/*
 * Holds the numeric parameters and sample array of one image component as plain mutable fields,
 * with a second set of getters that read the same fields under component names.
 * StateUtil.adjustBlocks reads the left, top and extent fields of each Block in a tile and writes
 * computed values into right, bottom, weight and bias, so those three inputs must be set first.
 * Copies made by duplicate are shallow, so a copy and its source share one coefficients array.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2000;

public class Block implements Cloneable {
    /**
     * Read back as the x subsampling by getSubsamplingX, and passed as the second argument of
     * IntMath.ceilDiv for the x axis in StateUtil.adjustBlocks.
     */
    private long left;
    /**
     * Read back as the y subsampling by getSubsamplingY, and used the same way as left for the y
     * axis.
     */
    private long top;
    /**
     * Also returned by getWidth; StateUtil.adjustBlocks overwrites it with its computed dx value,
     * and bottom likewise with dy.
     */
    private long right;
    private long bottom;
    /**
     * StateUtil.adjustBlocks stores its bx value here and its by value in bias.
     */
    private long weight;
    private long bias;
    /**
     * Also returned by getPrecision.
     */
    private long scale;
    private long offset;
    /**
     * Also returned by getSignFlag.
     */
    private long delta;
    /**
     * Passed to IntMath.ceilDivPow2 as its second argument in StateUtil.adjustBlocks.
     */
    private long extent;
    private int[] coefficients;
    private int mode;

    public long getLeft() {
        return left;
    }

    public void setLeft(long left) {
        this.left = left;
    }

    public long getTop() {
        return top;
    }

    public void setTop(long top) {
        this.top = top;
    }

    public long getRight() {
        return right;
    }

    public void setRight(long right) {
        this.right = right;
    }

    public long getBottom() {
        return bottom;
    }

    public void setBottom(long bottom) {
        this.bottom = bottom;
    }

    public long getWeight() {
        return weight;
    }

    public void setWeight(long weight) {
        this.weight = weight;
    }

    public long getBias() {
        return bias;
    }

    public void setBias(long bias) {
        this.bias = bias;
    }

    public long getScale() {
        return scale;
    }

    public void setScale(long scale) {
        this.scale = scale;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getDelta() {
        return delta;
    }

    public void setDelta(long delta) {
        this.delta = delta;
    }

    public long getExtent() {
        return extent;
    }

    public void setExtent(long extent) {
        this.extent = extent;
    }

    public int[] getCoefficients() {
        return coefficients;
    }

    public void setCoefficients(int[] coefficients) {
        this.coefficients = coefficients;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Returns a field-by-field copy made by Object.clone; the coefficients array reference is
     * shared, not copied, so writes through one Block's getData show in the other.
     */
    public Object duplicate() {
        return this.cloneObject();
    }

    protected Object cloneObject() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            // Cannot occur while Block implements Cloneable, so the checked exception is rethrown
            // unchecked instead of being declared.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    // The members of an image component under the names its readers call them by: the
    // subsampling (dx, dy), the size, the precision, the sign flag and the samples.

    public long getSubsamplingX() {
        return left;
    }

    public long getSubsamplingY() {
        return top;
    }

    public long getWidth() {
        return right;
    }

    public long getHeight() {
        return bottom;
    }

    public long getPrecision() {
        return scale;
    }

    public long getSignFlag() {
        return delta;
    }

    public int[] getData() {
        return coefficients;
    }
}
