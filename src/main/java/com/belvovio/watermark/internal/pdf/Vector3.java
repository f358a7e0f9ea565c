package com.belvovio.watermark.internal.pdf;

/**
 * A point or direction in 3D space, by its three coordinates.
 */
public final class Vector3 {
    private final double x;
    private final double y;
    private final double z;

    public Vector3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
