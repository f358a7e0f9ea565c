package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Contains the position of a 3D point.
 */
public class Point3 extends AbstractPolyData {

    /**
     * Indicates The x coordinate of the 3d position.
     */
    private int x;

    /**
     * Indicates The y coordinate of the 3d position.
     */
    private int y;

    /**
     * Indicates The z coordinate of the 3d position.
     */
    private int z;

    /**
     * Gets the x coordinate of the 3d position.
     *
     * @return x coordinate of the 3d position.
     */
    public final int getX() {
        return this.x;
    }

    /**
     * Sets the x coordinate of the 3d position.
     *
     * @param value the value.
     */
    public final void setX(int value) {
        this.x = value;
    }

    /**
     * Gets the y coordinate of the 3d position.
     *
     * @return the value.
     */
    public final int getY() {
        return this.y;
    }

    /**
     * Sets the y coordinate of the 3d position.
     *
     * @param value the value.
     */
    public final void setY(int value) {
        this.y = value;
    }

    /**
     * Gets the {@code z} coordinate of the 3d point.
     *
     * @return the value.
     */
    public final int getZ() {
        return this.z;
    }

    /**
     * Sets the {@code z} coordinate of the 3d point.
     *
     * @param value the value.
     */
    public final void setZ(int value) {
        this.z = value;
    }

    /**
     * Determines whether the specified {@link Point3} is equal to this
     * instance.
     *
     * @param other The {@link Point3} to compare with this instance.
     */
    protected final boolean equalsCore(Point3 other) {
        // The getters are final, so this comparison reads the stored fields even in subclasses.
        return this.getX() == other.getX() && this.getY() == other.getY() && this.getZ() == other.getZ();
    }

    /**
     * Determines whether the specified {@link Object} is equal to this instance.
     *
     * @param obj The {@link Object} to compare with this instance.
     * @return
     * <c>true</c>
     * if the specified {@link Object} is equal to this instance; otherwise,
     *
     * <c>false</c>
     * .
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        // An exact class match is required, so a subclass instance with the same coordinates is
        // not equal.
        if (ObjectHelper.<Object>typeOf(obj) != ObjectHelper.<Object>typeOf(this)) {
            return false;
        }
        return this.equalsCore((Point3) obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance, suitable for use in hashing
     * algorithms and data structures like a hash table.
     */
    @Override
    public int hashCode() {
        // The multiply binds tighter than the xor, giving ((x * 397) ^ y) * 397 ^ z. Overflow
        // wraps silently. For example, (1, 2, 3) gives 399 * 397 = 158403, and 158403 ^ 3 =
        // 158400.
        return ((this.getX() * 397 ^ this.getY()) * 397) ^ this.getZ();
    }

}
