package com.belvovio.watermark.internal.video.vp8;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.ValueType;

/**
 * The int pair.
 */
public class IntPair extends ValueType {

    /**
     * The x.
     */
    private int x;
    /**
     * The y.
     */
    private int y;

    /**
     * Instantiates a new int pair.
     */
    public IntPair() {
    }

    /**
     * Instantiates a new int pair.
     *
     * @param x the x
     * @param y the y
     */
    IntPair(int x, int y) {
        // Both fields are assigned through the setters after the no-argument constructor runs.
        this();
        this.setX(x);
        this.setY(y);
    }

    /**
     * Gets the x.
     *
     * @return the x
     */
    int getX() {
        return x;
    }

    /**
     * Sets the x.
     *
     * @param value the new x
     */
    void setX(int value) {
        this.x = value;
    }

    /**
     * Gets the y.
     *
     * @return the y
     */
    int getY() {
        return y;
    }

    /**
     * Sets the y.
     *
     * @param value the new y
     */
    void setY(int value) {
        this.y = value;
    }

    /**
     * Zero.
     *
     * @return the int pair
     */
    static IntPair zero() {
        // Each call returns a new instance, so callers may change it freely.
        IntPair ret = new IntPair();
        ret.setX(0);
        ret.setY(0);
        return ret;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument is never equal.
        if (ObjectUtil.isEqual(null, obj)) {
            return false;
        }
        return (TypeHelper.isInstance(obj, (IntPair.class)))
                && isEqualTo((TypeHelper.as(obj, (IntPair.class)).copy()));
    }

    @Override
    public int hashCode() {
        int result;
        // Example: x = 1 and y = 2 give 397 ^ 2 = 399.
        result = (int) (this.getX() * 397);
        result ^= getY();
        return result;
    }

    /**
     * Checks if is equal to.
     *
     * @param other the other
     * @return true, if is equal to
     */
    public boolean isEqualTo(IntPair other) {
        return (this.getX() == other.getX())
                && (this.getY() == other.getY());
    }

    /**
     * Checks whether two pairs differ.
     *
     * @param t1    The first pair.
     * @param t2    The second pair.
     * @return True if the pairs are not equal.
     */
    public static boolean isNotEqual(IntPair t1, IntPair t2) {
        // Both arguments must be non-null.
        return !isEqual(t1, t2);
    }

    /**
     * Checks whether two pairs are equal.
     *
     * @param t1    The first pair.
     * @param t2    The second pair.
     * @return True if both pairs are equal.
     */
    public static boolean isEqual(IntPair t1, IntPair t2) {
        // t2 is copied before the comparison, and t1 must not be null.
        return t1.equals(t2.copy());
    }

    /**
     * Copies itself to the value passed in <em>dst</em>.
     *
     * @param dst Target value.
     */
    public void copyInto(IntPair dst) {
        // dst must be non-null; both of its fields are overwritten.
        dst.x = x;
        dst.y = y;
    }

    public IntPair copy() {
        IntPair ret = new IntPair();
        this.copyInto(ret);
        return ret;
    }

    @Override
    public Object clone() {
        Object ret;
        try {
            // When super.clone() throws, a field-by-field copy is returned instead.
            ret = super.clone();
        } catch (CloneNotSupportedException e) {
            ret = this.copy();
        }

        return ret;
    }

    @Override
    public Object Clone() {
        return this.copy();
    }
}
