package com.belvovio.watermark.internal.core.formats.pd.internal.math3d;

/**
 * A point or direction in 3D space in homogeneous coordinates (x, y, z, w); {@link
 * #transform(Matrix3D)} moves it in place.
 */
public class Vector3 {
    private float x;
    private float y;
    private float z;
    private float w;

    public Vector3(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /**
     * The point at the radius from the origin, at the polar angle from the Z axis and the azimuth
     * from the X axis in the XY plane (both in degrees): (r sin t cos p, r sin t sin p, r cos t).
     */
    public static Vector3 fromSpherical(float radius, float polarDegrees, float azimuthDegrees) {
        double polar = Math.toRadians(polarDegrees);
        double azimuth = Math.toRadians(azimuthDegrees);
        return new Vector3((float) (radius * Math.sin(polar) * Math.cos(azimuth)),
                (float) (radius * Math.sin(polar) * Math.sin(azimuth)),
                (float) (radius * Math.cos(polar)), 1f);
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public float getZ() {
        return this.z;
    }

    public float getW() {
        return this.w;
    }

    /**
     * Transforms the point in place by the matrix (v * M, as a row vector).
     */
    public void transform(Matrix3D matrix) {
        float[] result = matrix.apply(this.x, this.y, this.z, this.w);
        this.x = result[0];
        this.y = result[1];
        this.z = result[2];
        this.w = result[3];
    }

    public Vector3 copy() {
        return new Vector3(this.x, this.y, this.z, this.w);
    }
}
