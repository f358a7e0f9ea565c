package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Defines a vector in 3D
 */
public class Vector3 extends AbstractPolyData {

    /**
     * Vector length along X axis
     */
    private int x;

    /**
     * Vector length along Y axis
     */
    private int y;

    /**
     * Vector length along Z axis
     */
    private int z;

    /**
     * Gets vector length along X axis
     *
     * @return vector length along X axis
     */
    public final int getX() {
        return this.x;
    }

    /**
     * Sets vector length along X axis
     *
     * @param value the value.
     */
    public final void setX(int value) {
        this.x = value;
    }

    /**
     * Gets vector length along Y axis
     *
     * @return vector length along Y axis
     */
    public final int getY() {
        return this.y;
    }

    /**
     * Sets vector length along Y axis
     *
     * @param value the value.
     */
    public final void setY(int value) {
        this.y = value;
    }

    /**
     * Gets vector length along Z axis
     *
     * @return vector length along Z axis
     */
    public final int getZ() {
        return this.z;
    }

    /**
     * Sets vector length along Z axis
     *
     * @param value the value.
     */
    public final void setZ(int value) {
        this.z = value;
    }

    /**
     * Determines whether the specified {@link Vector3} is equal to this
     * instance.
     *
     * @param other The {@link Vector3} to compare with this instance.
     */
    protected final boolean equalsCore(Vector3 other) {
        // The getters are final, so the stored components are always the ones compared.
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
        // An exact class match is required, so a subclass with the same components is not equal.
        if (ObjectHelper.<Object>typeOf(obj) != ObjectHelper.<Object>typeOf(this)) {
            return false;
        }
        return this.equalsCore((Vector3) obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance, suitable for use in hashing
     * algorithms and data structures like a hash table.
     */
    @Override
    public int hashCode() {
        // Parsed as ((x * 397) ^ y) * 397 ^ z, with silent int overflow. For example, (1, 0, 0)
        // gives 397 * 397 = 157609, and (0, 0, 5) gives 5.
        return ((this.getX() * 397 ^ this.getY()) * 397) ^ this.getZ();
    }

}
